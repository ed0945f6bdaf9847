/*
 * Decides whether certificates are revoked by fetching each one's CRL through a
 * CRLDistPointsProcessor and judging it with a CRLVerifier. Every checkCRL overload re-parses its
 * input, calls getCRL, stores the resulting CRLPair in a map keyed by the certificate's subject
 * name, and then asks the verifier. checkResponse turns any verifier result other than no-error or
 * revoked into a CRLBaseException. A revoked certificate ends the check at once, returning the
 * revocation reason and the pairs gathered so far. Both processor and verifier must be set, by a
 * constructor or a setter, before any check runs.
 */
package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLChecker;
import com.elreno.components.crlmodule.CRLCheckerResponse;
import com.elreno.components.crlmodule.CRLDistPointsProcessor;
import com.elreno.components.crlmodule.CRLPair;
import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.utils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import org.bouncycastle.asn1.x509.X509Extension;

public class BaseCRLChecker implements CRLChecker {
	
	/**
	 * Object identifier string of the CRL distribution points extension; it is used both to test
	 * for a CRL and to fetch it.
	 */
	private static final String crlID = X509Extension.cRLDistributionPoints.getId();
	
	private CRLDistPointsProcessor processor;
	private CRLVerifier verifier;
	/**
	 * Shared by all overloads; each constructor creates it and wraps any failure in
	 * CRLBaseException.
	 */
	private CertificateFactory cf;
	
	public BaseCRLChecker(CRLDistPointsProcessor processor) throws CRLBaseException {
		this.processor = processor;
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	public BaseCRLChecker() throws CRLBaseException {
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
	}

	public BaseCRLChecker(CRLDistPointsProcessor processor, CRLVerifier verifier) throws CRLBaseException {
		this.processor = processor;
		this.verifier = verifier;
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	public BaseCRLChecker(CRLVerifier verifier) throws CRLBaseException {
		this.verifier = verifier;
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	public CRLDistPointsProcessor getProcessor() {
		return processor;
	}

	public CRLVerifier getVerifier() {
		return verifier;
	}

	public void setVerifier(CRLVerifier verifier) {
		this.verifier = verifier;
	}

	public void setProcessor(CRLDistPointsProcessor processor) {
		this.processor = processor;
	}
	
	@Override
	public CRLCheckerResponse checkCRL(Certificate[] chain) throws CRLBaseException {
		
		if(chain == null)
			throw new CRLBaseException("IncorrectInputValues: " 
					+ "The certificate chain passed is null");
		
		CRLPair pair = null;
		X509Certificate xtarget = null;
		HashMap<String,CRLPair> crls = new HashMap<String,CRLPair>();
		try {	
			if(chain[0] == null)
				throw new CRLBaseException("IncorrectInputValues: "
						+ "The certificate chain passed has null certificates");
			
			// Each certificate except the last is verified with its successor as issuer. For
			// [leaf, intermediate, root] the loop checks leaf against intermediate, then
			// intermediate against root. The null test on chain[i+1] covers every element after
			// the first.
			for(int i = 0; i < chain.length - 1; i++) {
				if(chain[i+1] == null)
					throw new CRLBaseException("IncorrectInputValues: "
							+ "The certificate chain passed has null certificates");
				xtarget = (X509Certificate) this.cf.generateCertificate(
						new ByteArrayInputStream(chain[i].getEncoded()));
				pair = getCRL(xtarget);
				// Subject names key the map, so two certificates with the same subject name keep
				// only the later pair.
				crls.put(xtarget.getSubjectX500Principal().getName(), pair);
				if(isCertificateRevoked((X509CRL) pair.getCRL(), 
						xtarget, 
						chain[i+1]))
					return new CRLCheckerResponse(true, 
							((X509CRL) pair.getCRL()).
							getRevokedCertificate(xtarget).getRevocationReason(), crls);
			}		
			// verify if the last certificate is root and, if so, skip it
			xtarget = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(chain[chain.length - 1].getEncoded()));
			// The last certificate has no issuer in the chain, so it is checked with the
			// issuer-less verifier, and only when it is not self-signed. A one-element self-signed
			// chain therefore returns not revoked with an empty map.
			if(!CertificateUtils.isSelfSigned(
					xtarget)) {
				pair = this.getCRL(xtarget);
				crls.put(xtarget.getSubjectX500Principal().getName(), pair);
				if(this.isCertificateRevoked((X509CRL) pair.getCRL(),
						xtarget))
					return new CRLCheckerResponse(true, 
							((X509CRL) pair.getCRL()).
							getRevokedCertificate(xtarget).getRevocationReason(), crls);
			}		
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		} 		
		// if no certificate is revoked the program arrives here
		return new CRLCheckerResponse(false, crls);
	}
		
	@Override
	public CRLCheckerResponse checkCRL(Certificate certificate, Certificate issuer) throws CRLBaseException {
		
		if(certificate == null || issuer == null)
			throw new CRLBaseException("IncorrectInputValues: "
					+ "One or both certificates passed are null");
		
		X509Certificate xcert = null;
		HashMap<String,CRLPair> crls = new HashMap<String,CRLPair>();
		try {
			xcert = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(certificate.getEncoded()));
			// Checking against the given issuer means the verifier also tests the CRL's issuer
			// name and signature against that certificate.
			CRLPair pair = getCRL(xcert);
			crls.put(xcert.getSubjectX500Principal().getName(), pair);			
			if(this.isCertificateRevoked((X509CRL) pair.getCRL(), 
					xcert, 
					issuer)) 
				return new CRLCheckerResponse(true, 
						((X509CRL) pair.getCRL()).getRevokedCertificate(xcert).getRevocationReason(), crls);
				
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		} 		
		// if the certificate is not revoked the program arrives here
		return new CRLCheckerResponse(false, crls);
	}
	
	@Override
	public CRLCheckerResponse checkCRL(Certificate certificate) throws CRLBaseException {

		if(certificate == null)
			throw new CRLBaseException("IncorrectInputValues: " 
					+ "The certificate passed is null");
		
		X509Certificate xcert = null;

		HashMap<String,CRLPair> crls = new HashMap<String,CRLPair>();
		try {
			xcert = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(certificate.getEncoded()));
			// A self-signed certificate is rejected with an exception here, whereas the chain
			// overload passes over a self-signed last element without checking it.
			if(CertificateUtils.isSelfSigned(xcert))
				throw new CRLBaseException("The passed certificate is a root self-signed certificate");
			CRLPair pair = getCRL(xcert);
			crls.put(xcert.getSubjectX500Principal().getName(), pair);
			
			if(this.isCertificateRevoked((X509CRL) pair.getCRL(),
					xcert)) 
				return new CRLCheckerResponse(true, 
						((X509CRL) pair.getCRL()).
						getRevokedCertificate(xcert).getRevocationReason(), crls);
				
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		} 		
		// if no certificate is revoked the program arrives here
		return new CRLCheckerResponse(false, crls);
	}
		
	/**
	 * Uses the verifier overload without an issuer certificate; returns true only for
	 * CERTIFICATE_REVOKED, and any other failure arrives as an exception from checkResponse.
	 */
	private boolean isCertificateRevoked(X509CRL crl, X509Certificate xtarget) throws CRLBaseException {

		CRLValidationError validationResp = this.verifier.verifyResponse(crl, xtarget);

		if(this.checkResponse(validationResp) == CRLValidationError.ErrorCode.CERTIFICATE_REVOKED)
			return true;
		else
			return false;
	}

	private boolean isCertificateRevoked(X509CRL crl, X509Certificate xtarget, Certificate issuer) throws CRLBaseException {

		CRLValidationError validationResp = this.verifier.verifyResponse(crl, xtarget, issuer);   

		if(this.checkResponse(validationResp) == CRLValidationError.ErrorCode.CERTIFICATE_REVOKED)
			return true;
		else
			return false;
	}

	/**
	 * Passes NO_ERRORS and CERTIFICATE_REVOKED through and throws on every other code, such as
	 * BAD_VALIDITY or INVALID_SIGNATURE, using the verifier's reason as the message.
	 */
	private CRLValidationError.ErrorCode checkResponse(CRLValidationError response) throws CRLBaseException {
		
		if(response.getErrorCode() == CRLValidationError.ErrorCode.NO_ERRORS 
				|| response.getErrorCode() == CRLValidationError.ErrorCode.CERTIFICATE_REVOKED)
			return response.getErrorCode();
		else
			throw new CRLBaseException(response.getReason());
	}
	
	/**
	 * Rejects a certificate whose non-critical extensions lack the distribution points OID before
	 * the processor is asked to download anything.
	 */
	private CRLPair getCRL(Certificate cert) throws CRLBaseException {
		
		if(!this.processor.hasCRL(cert, crlID))
			throw new CRLBaseException("A non-root certificate without CRL Distribution Points was passed");
		return new CRLPair(this.processor.retrieveCRL(cert, crlID));
	}
	
}
