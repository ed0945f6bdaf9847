/*
 * Runs the checks shared by every XAdES-BES variant and collects them in one XAdESResult. The
 * subclass picks the signature element through selectSignature; the code then reads the embedded
 * certificate and the signed signature properties. It checks the signing time, the signing
 * certificate, the SignedProperties reference and the signature value, in that order. A structure
 * error from any XPath lookup replaces the result with a structure-invalid one, while other
 * exceptions propagate to the caller.
 */
package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESInfo;
import com.elreno.components.xadesinterface.verifier.XAdESResult;

import java.security.cert.X509Certificate;

import javax.xml.transform.dom.DOMSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is responsible for implementing all common verifications to all
 * signatures profiles of XAdES-BES: the signing time, the signing
 * certificate, the SignedProperties reference and the signature value.
 * 
 * @see XAdESResult
 * @see com.elreno.components.xadesinterface.XAdESVerifier
 */
public abstract class XAdESBESVerifierCore extends XAdESBESVerifier<Verifier_Parameters, XAdESResult> {

	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * @param verifierProvider
	 *            the provider used to verify the signature value
	 * @param algorithm
	 *            the digest algorithms used in the references to data in the
	 *            XML document
	 * @throws XadesVerificationException
	 *             Thrown if it was not possible to use the
	 *             {@code MessageDigest} with the given algorithm
	 */
	public XAdESBESVerifierCore(VerifierProvider<VerifierResponse> verifierProvider,
			HashAlgorithms algorithm) throws XadesVerificationException {
		super(verifierProvider, algorithm);
	}

	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesException, XadesVerificationException {
		log.info("Validating a XADES-BES");
		XAdESResult validationResult = null;
		try {
			XPathBuilder xpath = XPathBuilder.newBuilder(getContext());
			// Which element counts as the signature depends on the subclass, so every later path
			// is relative to whatever it returns.
			Element signature = selectSignature(parameters.getXades());

			// Only the first X509Certificate under KeyInfo is used; it supplies the subject name,
			// the certificate checks and the public key.
			Node x509Certificate = xpath.withPath("./ds:KeyInfo/ds:X509Data/ds:X509Certificate").withRoot(signature).build()
					.item(0);
			X509Certificate certificate = XadesUtils.decodeX509(x509Certificate.getTextContent());

			Element sigProperties = (Element) xpath.withPath("./ds:Object/etsi:QualifyingProperties/etsi:SignedProperties/etsi:SignedSignatureProperties").withRoot(signature).build()
					.item(0);
			Element xadesObjects = sigProperties;

			// One builder serves every lookup: each successful build clears its root and path, so
			// the next withPath or selectChild starts from empty rather than appending.
			Element signingCertificate = (Element) xpath.selectChild("etsi:SigningCertificate").withRoot(xadesObjects)
					.build().item(0);
			Element signingTime = (Element) xpath.selectChild("etsi:SigningTime").withRoot(xadesObjects).build()
					.item(0);

			validationResult = new XAdESResult(new XAdESInfo(certificate.getSubjectDN().getName(), signingTime.getTextContent()));
			// The pattern needs whole seconds and a literal Z, so a value such as
			// 2020-01-01T10:00:00.5Z fails to parse; that XadesVerificationException is not caught
			// here.
			validationResult.add(isSigningTimeValid(signingTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"));

			// Only the first XAdES Cert under SigningCertificate is compared; if there is none,
			// item(0) is null and the precondition in isCerificateValid throws
			// IllegalArgumentException.
			validationResult
					.addCertResult(isCerificateValid(certificate, (Element) signingCertificate.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "Cert").item(0)));

			Element properties = (Element) xpath.withPath("./ds:Object/etsi:QualifyingProperties/etsi:SignedProperties").withRoot(signature).build()
					.item(0);
			// The reference is matched by URI, so if SignedProperties has Id "p1", this selects
			// the Reference whose URI is "#p1".
			Element reference = (Element) xpath
					.withPath("./ds:SignedInfo/ds:Reference[@URI='#" + properties.getAttribute("Id") + "']")
					.withRoot(signature).build().item(0);
			validationResult.add(isSignedPropertiesTypeValid(reference));
			validationResult.addRefResult(isReferenceValid((Element) new DOMSource(properties).getNode(), reference));
			validationResult.add(isSignatureValueValid(signature, certificate.getPublicKey()));

		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_BES_STRUCTURE_INVALID.getReason() + ": " + e.getMessage());
			// Reasons added before the failure are discarded, and the info holds empty strings
			// because the certificate or time may never have been read.
			validationResult = new XAdESResult(new XAdESInfo("",""));
			validationResult.add(VerifierReason.XAdES_BES_STRUCTURE_INVALID);
		}
		log.info("XADES-BES Validation finished");
		return validationResult;
	}

}
