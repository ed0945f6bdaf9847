/*
 * Checks every counter-signature on a XAdES-BES signature instead of only the first. It runs the
 * wrapped verifier once, then gives each counter-signature its own result. It reuses the
 * reference, signature value and certificate checks of its parent.
 */
package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadesinterface.verifier.XMLDSigResult;


import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Responsible for validating Xades BES with multiple Counter Signature
 */
public class XAdESVerifierMultipleCSignature extends XAdESVerifierCSignature {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * @param verifier
	 *            the XAdES BES implemented verifier
	 * @throws XadesVerificationException
	 */
	public XAdESVerifierMultipleCSignature(XAdESBESVerifier<Verifier_Parameters, XAdESResult> verifier) throws XadesVerificationException {
		// The parent only stores the wrapped verifier and copies its provider and algorithm.
		super(verifier);
	}

	/**
	 * Calls the wrapped verifier directly instead of super.verify, so base verification runs once
	 * and the parent's first-only check is skipped.
	 */
	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException, XadesException {

		// verify BES and retrieve the result in order to complete it
		XAdESResult result = getVerifier().verify(parameters);

		// create the xpath builder
		XPathBuilder xpath = XPathBuilder.newBuilder(getContext());

		try {
			// get signature element
			Element signature = selectSignature(parameters.getXades());


			// get the countersignature list
			NodeList counterSignatureList = xpath
					.withPath("./ds:Object/etsi:QualifyingProperties/etsi:UnsignedProperties/etsi:UnsignedSignatureProperties/etsi:CounterSignature/ds:Signature")
					.withRoot(signature).build();

			// With no counter-signatures the loop does nothing and the wrapped verifier's result
			// comes back unchanged.
			for (int i = 0; i < counterSignatureList.getLength(); i++) {

				// Each counter-signature gets its own result keyed by its Id; with two
				// counter-signatures, two results are added.
				Element counterSignature = (Element) counterSignatureList.item(i);

				// get signature value
				Element signatureValue = (Element) xpath.selectChild("ds:SignatureValue").withRoot(signature).build().item(0);

				// Get the reference case
				Element reference = (Element) xpath.withPath("./ds:SignedInfo/ds:Reference[@URI='#" + signatureValue.getAttribute("Id") + "']")
						.withRoot(counterSignature).build().item(0);

				// prepare reference Result
				XMLDSigResult csResult = new XMLDSigResult(counterSignature.getAttribute("Id"));
				// Every counter-signature is matched against the same main SignatureValue, which
				// is looked up again on each pass.
				csResult.addRefResult(isReferenceValid(signatureValue, reference));

				// validate countersignature value
				csResult.add(isSignatureValueValid(counterSignature, extractCertificate(counterSignature).getPublicKey()));

				// apply results
				result.addCSignatureResult(csResult);
			}
		} catch (XadesStructureVerificationException e) {
			// A structural failure stops the loop; results from earlier counter-signatures stay,
			// and one invalid reason is added for the rest.
			log.error(VerifierReason.XAdES_CSIGNATURE_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_CSIGNATURE_INVALID);
		}

		return result;
	}
}
