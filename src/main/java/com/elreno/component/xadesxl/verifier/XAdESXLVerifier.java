/*
 * Verifies a signature at the XAdES-XL level by running the X-level verifier first, then checking
 * the certificates and revocation values carried in the signature's unsigned signature properties.
 * Chain and revocation checks are delegated to the CertificatesVerifier supplied at construction,
 * and their outcomes are merged into the result the X verifier returned. OCSP and CRL values are
 * read as Base64 text and wrapped as RevocationData; updateRevocationInfo and
 * updateCertificatesInfo are public, overridable steps that control how these are merged.
 */
package com.elreno.component.xadesxl.verifier;

import com.elreno.component.xadesx.verifier.XAdESXVerifier;
import com.elreno.component.xadesxl.verifier.services.CertificatesVerifier;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESNamespaceContext;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.CertificateResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XAdESXLVerifier implements XAdESVerifier<Verifier_Parameters, XAdESResult> {

	private Log log = LogFactory.getLog(getClass());
	
	private final XAdESXVerifier xVerifier;
	private final CertificatesVerifier<VerifierReason, CertificateResult> revoker;
	
	/**
	 * Relative path from the signature element down to UnsignedSignatureProperties; it ends in a
	 * slash so each query appends its own child path, e.g.
	 * etsi:CertificateValues/etsi:EncapsulatedX509Certificate.
	 */
	private static final String USINGNED_PROPERTIES = "./ds:Object/etsi:QualifyingProperties/etsi:UnsignedProperties/etsi:UnsignedSignatureProperties/";
	
	public XAdESXLVerifier(final XAdESXVerifier xVerifier, final CertificatesVerifier<VerifierReason, CertificateResult> revoker) {
		this.xVerifier = xVerifier;
		this.revoker = revoker;
		
	}
	
	@Override
	public XAdESResult verify(final Verifier_Parameters params)
			throws XadesVerificationException, XadesException {
		// The T verifier, reached through the X and C verifiers, supplies both signature selection
		// and signing-time parsing.
		final XAdESTVerifier tVerifier = getxVerifier().getCVerifier().getTVerifer();
		
		final Element xadesxl = tVerifier.getBesVerifier().selectSignature(params.getXades());
		
		// The X-level checks run outside the try, so their exceptions propagate; everything after
		// this only adds to the returned result.
		final XAdESResult result = xVerifier.verify(params);
		
		try {
			// Certificates and signing time both come from the signature itself, so the chain
			// below is checked at the signing date rather than the current time.
			final X509Certificate[] certificates = extractCertificatesFrom(xadesxl);
			final Date signingDate = tVerifier.convert(tVerifier.extractSigningTime(xadesxl).getTextContent());
			
			result.addAll(revoker.verifyChainOf(certificates, signingDate));
			
			final List<RevocationData> ocspData = extractOCSPData(xadesxl);
			
			// Each revocation list passes through this step before the per-certificate revocation
			// check; by default it does nothing.
			updateRevocationInfo(result, ocspData);
			
			final List<RevocationData> crlData = extractCRLData(xadesxl);
			
			updateRevocationInfo(result, crlData);
			
			final List<CertificateResult> certData = revoker.verifyRevocationInfoFor(certificates, ocspData, crlData);
			
			updateCertificatesInfo(result, certData);
			
		} catch(final XadesStructureVerificationException e) {
			// Only structure errors become a reason on the result; any other
			// XadesVerificationException or XadesException thrown in the block propagates to the
			// caller.
			log.error(VerifierReason.XAdES_XL_STRUCTURE_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_XL_STRUCTURE_INVALID);
		}
		
		return result;
	}

	public void updateRevocationInfo(XAdESResult result, List<RevocationData> data) {
		// Nothing to do by default; subclasses may override.
	}
	
	/**
	 * Hands each certificate result to the result in list order; an empty list leaves the result
	 * unchanged.
	 */
	public void updateCertificatesInfo(XAdESResult result, List<CertificateResult> infos) {
		for(int i=0; i<infos.size(); i++) {
			result.updateCertResult(infos.get(i));
		}
	}
	
	public List<RevocationData> extractOCSPData(final Element xades) throws XadesVerificationException {
		return extractRevocationDataFrom(xades, "etsi:OCSPValues/etsi:EncapsulatedOCSPValue");
	}
	
	public List<RevocationData> extractCRLData(final Element xades) throws XadesVerificationException {
		return extractRevocationDataFrom(xades, "etsi:CRLValues/etsi:EncapsulatedCRLValue");
	}
	
	/**
	 * Runs the XPath under RevocationValues and Base64-decodes each matched node's text into a
	 * RevocationData, in node-list order. If the query builder throws
	 * XadesStructureVerificationException, an empty list is returned instead, so that exception
	 * from here never reaches verify's structure catch.
	 */
	protected List<RevocationData> extractRevocationDataFrom(final Element xadesxl, final String valuesPath) throws XadesVerificationException {
		List<RevocationData> revocData = null;
		try {
			revocData = new ArrayList<RevocationData>();
			final NodeList revocValues = XPathBuilder
					.newBuilder(new XAdESNamespaceContext())
					.withRoot(xadesxl)
					.withPath(
							USINGNED_PROPERTIES + "etsi:RevocationValues/" + valuesPath)
					.build();

			for (int i = 0; i < revocValues.getLength(); i++) {
				revocData.add(new RevocationData(Base64.decodeBase64(revocValues.item(i).getTextContent())));
			}
		} catch(final XadesStructureVerificationException e) {
			revocData = new ArrayList<RevocationData>();
		}
		
		return revocData;
	}
	
	public X509Certificate[] extractCertificatesFrom(final Element xadesxl) throws XadesVerificationException, XadesException {
		final NodeList certificateValues = XPathBuilder
				.newBuilder(new XAdESNamespaceContext())
				.withRoot(xadesxl)
				.withPath(
						USINGNED_PROPERTIES
								+ "etsi:CertificateValues/"
								+ "etsi:EncapsulatedX509Certificate")
				.build();

		// Array length equals the match count, so a signature with no matching certificate entries
		// yields an empty array that is still passed to the chain check.
		final X509Certificate[] certificates = new X509Certificate[certificateValues.getLength()];

		for (int i = 0; i < certificateValues.getLength(); i++) {
			certificates[i] = XadesUtils.decodeX509(certificateValues.item(i).getTextContent());
		}
		
		return certificates;
	}

	public XAdESXVerifier getxVerifier() {
		return xVerifier;
	}
	
	public CertificatesVerifier<VerifierReason, CertificateResult> getRevoker() {
		return revoker;
	}
}
