/*
 * Checks a XAdES-A signature by first running the XAdES-XL verification and then checking each
 * etsi:ArchiveTimeStamp on top of it. verify walks the archive timestamps from last to first. For
 * each one it takes the XAdES-X timestamp's generation time, reads the canonicalization algorithm
 * and rebuilds the archived bytes with extractDigest, then passes these to the XAdES-T verifier's
 * timestamp check. extractDigest edits the signature element in place, so each pass sees one
 * archive timestamp fewer. A signature with no archive timestamp is reported as
 * XAdES_A_STRUCTURE_INVALID instead of being thrown.
 */
package com.elreno.component.xadesa.verifier;

import com.elreno.component.xadesa.utils.XAdESAUtils;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XAdES A is a XAdES XL with an ArchiveTimeStamp
 * 
 * Several archive timestamps may exist; each one is checked, starting with the last.
 */
public class XAdESAVerifier implements XAdESVerifier<Verifier_Parameters, XAdESResult>{

	private Log log = LogFactory.getLog(getClass());
	
	/**
	 * Also the way in to the X, C, T and BES verifiers, reached through its getters.
	 */
	private final XAdESXLVerifier xlVerifier;
	 
	public XAdESAVerifier(XAdESXLVerifier xlVerifier) {
		super();
		this.xlVerifier = xlVerifier;
	}
	
	@Override
	public XAdESResult verify(Verifier_Parameters parameters)
			throws XadesVerificationException, XadesException {
		Element xadesa = this.getXlVerifier().getxVerifier().getCVerifier().getTVerifer().getBesVerifier().selectSignature(parameters.getXades());
		
		//Obtains the XAdES-T verifier
		XAdESTVerifier tVerifier = this.getXlVerifier().getxVerifier().getCVerifier().getTVerifer();
		//Verifies the XAdES-XL layer with the same parameters received
		XAdESResult result = this.xlVerifier.verify(parameters);
		// Archive timestamp results are added to the XL result, so a structure failure here still
		// returns the lower-layer findings.
		try {
			//Obtains the timestamps
			
			NodeList timestampNL = extractTimestamp(xadesa);
			//for each timestamp in the list
			for (int i = timestampNL.getLength()-1; i >= 0; i--) {
				// The live NodeList shrinks as extractDigest removes timestamps, so counting down
				// keeps i on the last one still present. With three timestamps, pass i=2 digests
				// without the third, i=1 without the second and third, and i=0 without any.
				Element timestamp = (Element) timestampNL.item(i);
					
				//Extracts the generation time of the XAdES-X timestamp
				Date sigAndRefsDate = tVerifier.getStamper().extractTime(
						this.extractTokenFrom(this.getXlVerifier().getxVerifier().extractTimestamp(xadesa)));
					
					//Extract a canonMethod
				String canonMethod = timestamp.getElementsByTagName(
						"ds:CanonicalizationMethod").item(0).getAttributes()
						.item(0).getTextContent();
							
				// All arguments are evaluated before the call, so this timestamp is already
				// detached by extractDigest when it is validated. The date is the same on every
				// pass.
				result.addTimestampResult(tVerifier
						.isTimestampValid(timestamp, sigAndRefsDate,
								this.extractDigest(xadesa,canonMethod)));
			}						
		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_A_STRUCTURE_INVALID.getReason() + ": "
						+ e.getMessage());
			result.add(VerifierReason.XAdES_A_STRUCTURE_INVALID);
		} 

		return result;
	}

	/**
	 * Mutates xadesa: afterwards it has lost its last archive timestamp and all counter
	 * signatures.
	 */
	protected byte[] extractDigest(Element xadesa, String method) throws XadesException {
		// Concatenates the Reference, SignedInfo, SignatureValue, KeyInfo and UnsignedSignatureProperties, everything except the last ArchiveTimeStamp
		Element signedInfo = (Element) xadesa.getElementsByTagName(
				"ds:SignedInfo").item(0);
		byte[] tsToken = XAdESAUtils.getOctetSFrom(signedInfo.getElementsByTagName("ds:Reference"), 0, method);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method,
				signedInfo));
		Element signatureValue = (Element) xadesa.getElementsByTagName(
				"ds:SignatureValue").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method, signatureValue));
		Element keyInfo = (Element) xadesa.getElementsByTagName("ds:KeyInfo")
				.item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method, keyInfo));
		Element unsignedSignatureProperties = (Element) xadesa
				.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
		
		// The element found must be a direct child of UnsignedSignatureProperties, since
		// removeChild fails on a deeper descendant.
		if(unsignedSignatureProperties.getElementsByTagName("etsi:ArchiveTimeStamp").getLength()>0){
			unsignedSignatureProperties.removeChild(
				unsignedSignatureProperties.getElementsByTagName("etsi:ArchiveTimeStamp").item(
						unsignedSignatureProperties.getElementsByTagName("etsi:ArchiveTimeStamp").getLength()-1));
			}

		NodeList counterSignatures = unsignedSignatureProperties.
				getElementsByTagName("etsi:CounterSignature");
		// Matches are gathered into a set first because removing nodes while indexing the live
		// NodeList would skip entries.
		Set<Element> targetElements = new HashSet<Element>();
		for (int i = 0; i < counterSignatures.getLength(); i++) {
			Element e = (Element) counterSignatures.item(i);
			targetElements.add(e);
		}
		for (Element e : targetElements) {
			e.getParentNode().removeChild(e);
		}
		tsToken = ArrayUtils.addAll(tsToken, XAdESAUtils.getOctetSFrom(
				unsignedSignatureProperties.getChildNodes(), 0, method));
		NodeList objects = xadesa.getElementsByTagName("ds:Object");
		// Starting at index 1 leaves the first ds:Object out of the digest.
		tsToken = ArrayUtils.addAll(tsToken, XAdESAUtils.getOctetSFrom(objects, 1, method));
		return tsToken;
	}

	protected byte[] extractTokenFrom(Element timestamp){
		return this.getXlVerifier().getxVerifier().extractTokenFrom(timestamp);

	}
	
	/**
	 * The structure exception thrown here is caught in verify and recorded as
	 * XAdES_A_STRUCTURE_INVALID.
	 */
	private NodeList extractTimestamp(Element signature) 
			throws XadesVerificationException{
		NodeList archiveTimestamps = signature
				.getElementsByTagName("etsi:ArchiveTimeStamp");
		if (archiveTimestamps.getLength() == 0) {
			throw new XadesStructureVerificationException();
		}
		return archiveTimestamps;
	}

	public XAdESXLVerifier getXlVerifier() {
		return xlVerifier;
	}
}
