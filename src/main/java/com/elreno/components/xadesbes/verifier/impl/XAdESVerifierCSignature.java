/*
 * Adds counter-signature checks on top of another XAdES-BES verifier that it wraps. The wrapped
 * verifier runs first and its result is extended, so this class can sit around any concrete
 * verifier. The wrapped verifier also decides where the main signature element is. The first
 * counter-signature found under the unsigned signature properties is matched to the main
 * ds:SignatureValue through a Reference whose URI is '#' plus that value's Id. Its digest and its
 * signature value are then checked with the certificate from its own KeyInfo.
 */
package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadesinterface.verifier.XMLDSigResult;

import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Verifies XADESBES with Counter Signature
 */
public class XAdESVerifierCSignature extends XAdESBESVerifier<Verifier_Parameters, XAdESResult> {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * The wrapped verifier, which does the base verification and locates the signature element.
	 */
	private final XAdESBESVerifier<Verifier_Parameters, XAdESResult> verifier;

	/**
	 * The provider and hash algorithm come from the wrapped verifier, so both layers check digests
	 * with the same settings.
	 */
	public XAdESVerifierCSignature(XAdESBESVerifier<Verifier_Parameters, XAdESResult> verifier) throws XadesVerificationException {
		super(verifier.getVerifierProvider(), verifier.getAlgorithm());
		this.verifier = verifier;
	}

	/**
	 * Only XadesStructureVerificationException is turned into a reason on the result; any other
	 * XadesException from the lookups or checks reaches the caller.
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


			// get the countersignature
			Element counterSignature = (Element) xpath
					.withPath("./ds:Object/etsi:QualifyingProperties/etsi:UnsignedProperties/etsi:UnsignedSignatureProperties/etsi:CounterSignature/ds:Signature")
					.withRoot(signature).build().item(0);

			// get signature value
			Element signatureValue = (Element) xpath.selectChild("ds:SignatureValue").withRoot(signature).build().item(0);

			// Get the reference case
			Element reference = (Element) xpath.withPath("./ds:SignedInfo/ds:Reference[@URI='#" + signatureValue.getAttribute("Id") + "']")
					.withRoot(counterSignature).build().item(0);

			// prepare reference Result
			XMLDSigResult csResult = new XMLDSigResult(counterSignature.getAttribute("Id"));
			// The reference check digests the main SignatureValue element and compares it with the
			// reference, which proves that this counter-signature covers that signature.
			csResult.addRefResult(isReferenceValid(signatureValue, reference));

			// validate countersignature value with the counter-signer's certificate
			csResult.add(isSignatureValueValid(counterSignature, extractCertificate(counterSignature).getPublicKey()));

			// apply results
			result.addCSignatureResult(csResult);

		} catch (XadesStructureVerificationException e) {
			// A structural failure adds the invalid-countersignature reason but keeps the base
			// result; any reasons added before the failure stay.
			log.error(VerifierReason.XAdES_CSIGNATURE_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_CSIGNATURE_INVALID);
		}

		return result;
	}

	/*
	 * Retrieve the certificate from the KeyInfo of the given signature
	 */
	public X509Certificate extractCertificate(Element signature) throws XadesException, XadesVerificationException {
		// Only the first X509Certificate under KeyInfo/X509Data is read, and its text content is
		// decoded into a certificate.
		return XadesUtils.decodeX509(XPathBuilder.newBuilder(getContext()).withPath("./ds:KeyInfo/ds:X509Data/ds:X509Certificate")
				.withRoot(signature).build().item(0).getTextContent());
	}

	public XAdESBESVerifier<Verifier_Parameters, XAdESResult> getVerifier() {
		return verifier;
	}

	/**
	 * Delegating keeps signature selection the same as in the wrapped verifier, for example the
	 * document element in the enveloping case.
	 */
	@Override
	public Element selectSignature(Document xades) throws XadesVerificationException {
		return getVerifier().selectSignature(xades);
	}
}
