package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Verifies XADES BES Enveloping signatures
 */
public class XAdESBESVerifierEnveloping extends XAdESBESVerifierCore {

	private Log log = LogFactory.getLog(getClass());

	public XAdESBESVerifierEnveloping(VerifierProvider<VerifierResponse> verifierProvider, HashAlgorithms algorithm) throws XadesVerificationException {
		super(verifierProvider, algorithm);
	}

	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException, XadesException {

		log.info("Validating XADES-BES Enveloping");

		// verify xades-bes  parameters
		XAdESResult result = super.verify(parameters);

		// create the xpath builder
		XPathBuilder xpath = XPathBuilder.newBuilder(getContext());

		try {
			// get signature
			Element signature = parameters.getXades().getDocumentElement();

			// get list of references and dataobjects
			NodeList refs = xpath.withRoot(signature).withPath("./ds:SignedInfo/ds:Reference").build();
			NodeList objs = xpath.withRoot(signature).withPath("./ds:Object").build();

			// validate references quantity and the dataobjects quantity
			result.add(XadesUtils.compare(refs.getLength(), objs.getLength(), VerifierReason.XAdES_BES_ENVELOPING_INVALID));

			// Validate remaining references, skipping the first one
			// and stopping at the end of the shorter list
			for (int i = 1; i < refs.getLength() && i < objs.getLength(); i++) {
				result.addRefResult(validateDataReference((Element) refs.item(i), (Element) objs.item(i)));
			}
		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_BES_ENVELOPING_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_BES_ENVELOPING_INVALID);
		}

		log.info("XADES-BES Enveloping Validation finished");

		return result;
	}

	@Override
	public Element selectSignature(Document xades) throws XadesVerificationException {
		return xades.getDocumentElement();
	}

	/*
	 * Validates the digest of a data reference against its data object
	 * and returns the result.
	 */
	private BasicResult validateDataReference(Element reference, Element object) throws XadesException, XadesVerificationException {

		// the referenced data is the first element child of the object
		Element data = (Element) XPathBuilder.newBuilder(getContext()).withRoot(object).withPath("./*").build().item(0);

		// select transforms
		NodeList transforms = XPathBuilder.newBuilder(getContext()).withRoot(reference).withPath("./ds:Transforms/ds:Transform").build();

		// apply result
		BasicResult result = new BasicResult(reference.getAttribute("Id"));
		result.add(isReferenceDigestValid(transform(data, transforms), reference));
		return result;
	}
}
