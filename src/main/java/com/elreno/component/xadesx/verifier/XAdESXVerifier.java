/*
 * Checks the SigAndRefsTimeStamp that Xades_X adds. verify lets the wrapped XAdESCVerfier produce
 * the result for the earlier levels. It then reads the signature timestamp's time through the T
 * verifier and rebuilds the timestamped bytes. Next it asks the T verifier whether the
 * SigAndRefsTimeStamp is valid for those bytes and adds that outcome to the same result. A
 * structure error in this last step is recorded as a reason in the result rather than thrown.
 */
package com.elreno.component.xadesx.verifier;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESNamespaceContext;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesc.verifier.XAdESCVerfier;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public class XAdESXVerifier implements XAdESVerifier<Verifier_Parameters, XAdESResult> {
	private Log log = LogFactory.getLog(this.getClass());
	private final XAdESCVerfier cVerifier;
	
	public XAdESXVerifier(XAdESCVerfier xadesCVerifier) {
		this.cVerifier = xadesCVerifier;
	}

	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException, XadesException {
		XAdESTVerifier tVerifier = this.getCVerifier().getTVerifer();
		// The signature element is selected first so that all later lookups search within it, not
		// across the whole document.
		Element xadesx = tVerifier.getBesVerifier().selectSignature(parameters.getXades());
		// Earlier-level checks run before any X-specific check, and their result object is
		// extended rather than replaced.
		XAdESResult result = this.cVerifier.verify(parameters);
		try {
			Element timestamp = this.extractTimestamp(xadesx);
			// The time passed to the validity check comes from the token inside the
			// SignatureTimeStamp found by the T verifier, not from the SigAndRefsTimeStamp itself.
			Date signatureTimestampDate = tVerifier.getStamper()
					.extractTime(this.extractTokenFrom(this.getCVerifier().getTVerifer().extractTimestamp(xadesx)));
			// Reads the first attribute of the first CanonicalizationMethod in the timestamp.
			// Xades_X writes only Algorithm there, so this is the method used when the bytes were
			// built.
			String canonMethod = timestamp.getElementsByTagName("ds:CanonicalizationMethod").item(0)
					.getAttributes().item(0).getTextContent();
			result.addTimestampResult(tVerifier.isTimestampValid(timestamp, signatureTimestampDate,
					this.extractDigest(xadesx, canonMethod)));
		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_X_STRUCTURE_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_X_STRUCTURE_INVALID);
		}
		return result;
	}

	/**
	 * Must rebuild exactly the bytes Xades_X.extractDigest produced: the same four elements in the
	 * same order with the same canonicalization method. Here they are searched within the selected
	 * signature element.
	 */
	public byte[] extractDigest(Element xadesx, String canonMethod) throws XadesVerificationException, XadesException {
		Element signatureValue = (Element) xadesx.getElementsByTagName("ds:SignatureValue").item(0);
		byte[] tsToken = XadesUtils.canonicalize(canonMethod, signatureValue);
		Element signatureTimeStamp = (Element) xadesx.getElementsByTagName("etsi:SignatureTimeStamp").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, signatureTimeStamp));
		Element completeCertificateRefs = (Element) xadesx.getElementsByTagName("etsi:CompleteCertificateRefs").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, completeCertificateRefs));
		Element completeRevocationRefs = (Element) xadesx.getElementsByTagName("etsi:CompleteRevocationRefs").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, completeRevocationRefs));
		return tsToken;
	}
	
	/**
	 * The path is relative to the given signature element. Throws
	 * XadesStructureVerificationException when no SigAndRefsTimeStamp exists there.
	 */
	public Element extractTimestamp(Element signature) throws XadesVerificationException {
		return (Element) XPathBuilder.newBuilder(new XAdESNamespaceContext()).withRoot(signature)
				.withPath("./ds:Object"
						+ "/etsi:QualifyingProperties"
						+ "/etsi:UnsignedProperties"
						+ "/etsi:UnsignedSignatureProperties"
						+ "/etsi:SigAndRefsTimeStamp")
				.build().item(0);
	}
	
	/**
	 * Decodes the Base64 text of the first EncapsulatedTimeStamp under the given element into raw
	 * token bytes.
	 */
	public byte[] extractTokenFrom(Element timestamp) {
		return Base64.decodeBase64(
				timestamp.getElementsByTagName("etsi:EncapsulatedTimeStamp").item(0).getTextContent());
	}

	public XAdESCVerfier getCVerifier() {
		return this.cVerifier;
	}
}
