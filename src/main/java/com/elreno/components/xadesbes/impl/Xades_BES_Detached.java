/*
 * Signs detached data given as a map from URI to bytes. Each entry adds one Reference whose URI is
 * the key verbatim and whose digest covers the raw value bytes, with no transforms.
 */
package com.elreno.components.xadesbes.impl;

import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Xades_BES_Detached extends XAdES_BES_Core<Map<String, byte[]>> {
	public Xades_BES_Detached(SignerProvider signerProvider, Algorithms algorithms)
			throws XadesException {
		super(signerProvider, algorithms);
	}

	public void generate_data_references(Document dom, Element signedInfo,
			Map<String, byte[]> docsToSign) throws XadesException {
		Iterator<Map.Entry<String, byte[]>> dataIt = docsToSign
				.entrySet().iterator();
		// An empty map leaves only the SignedProperties reference; reference order follows the
		// map's iteration order.
		while (dataIt.hasNext()) {
			Map.Entry<String, byte[]> docToSign = dataIt.next();
			Element reference = new_data_reference(dom,
					docToSign.getValue(),
					docToSign.getKey());
			signedInfo.appendChild(reference);
		}
	}
}
