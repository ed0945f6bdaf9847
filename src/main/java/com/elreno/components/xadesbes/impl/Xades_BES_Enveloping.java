/*
 * Signs XML documents by enveloping them: each document's root element is deep-copied into the
 * signature document, wrapped in a ds:Object appended to the root ds:Signature, and referenced by
 * that Object's Id.
 */
package com.elreno.components.xadesbes.impl;

import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Xades_BES_Enveloping extends XAdES_BES_Core<List<Document>> {
	public Xades_BES_Enveloping(SignerProvider signerProvider,
			Algorithms algorithms) throws XadesException {
		super(signerProvider, algorithms);
	}

	public void generate_data_references(Document dom, Element signedInfo,
			List<Document> docsToSign) throws XadesException {
		for (int i = 0; i < docsToSign.size(); i++) {
			String dataObjectId = "ObjectID"
					+ Long.toString(System.nanoTime());
			Element dataToSign = (Element) dom.importNode(
					docsToSign.get(i).getDocumentElement(), true);
			dom.getDocumentElement().appendChild(
					new_data_object(dom, dataObjectId, dataToSign));
			// The digest covers the imported element, not the Object, and is taken after
			// insertion; the Id comes from System.nanoTime, giving a URI such as
			// "#ObjectID5551234".
			signedInfo.appendChild(new_data_reference(dom, dataToSign,
					dataObjectId));
		}
	}
}
