package com.elreno.components.xadesbes.impl;

import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Xades_BES_Enveloped extends
		XAdES_BES_Core<Document> {
	private Log log = LogFactory.getLog(Xades_BES_Enveloped.class);

	public Xades_BES_Enveloped(SignerProvider signerProvider,
			Algorithms algorithms) throws XadesException {
		super(signerProvider, algorithms);
	}

	/**
	 * The signature is built in its own document, then deep-imported and appended as the last
	 * child of the caller's root. The caller's document is modified and returned.
	 */
	public Document generate(Signer_Parameters<Document> toSign)
			throws XadesException {
		Document docToSign = toSign.getToSign();
		Document xades = super.generate(toSign);
		Element signature = (Element) docToSign.importNode(
				xades.getDocumentElement(), true);
		docToSign.getDocumentElement().appendChild(signature);
		log.debug("XAdES_BES Enveloped finished");
		return docToSign;
	}

	/**
	 * The reference covers the whole document element of the data being signed.
	 */
	public void generate_data_references(Document dom, Element signedInfo,
			Document docsToSign) throws XadesException {
		// add to signature
		Element reference = new_data_enveloped_reference(dom, docsToSign
				.getDocumentElement(), "");
		signedInfo.appendChild(reference);
	}

	public Element new_data_enveloped_reference(Document dom, Element toRef,
			String uri) throws XadesException {
		List<String> uris = new ArrayList<String>();
		// The enveloped-signature transform must come before canonicalization. The digest here is
		// taken before the signature is attached, which matches what a verifier gets after that
		// transform removes it. An empty uri stays empty, the same-document reference to the whole
		// document.
		uris.add("http://www.w3.org/2000/09/xmldsig#enveloped-signature");
		uris.add(getAlgorithms().getMethod());
		return new_reference(
				dom,
				XAdESCanonicalization(toRef),
				uri.isEmpty() ? uri : "#" + uri).addTransforms(uris).build();
	}
}
