/*
 * Validates a CRL for a target certificate and reports the outcome as a CRLValidationError value.
 * It throws only when certificates cannot be encoded or parsed. Both verifyResponse overloads
 * re-parse their inputs into X509Certificate through one CertificateFactory. They then run checks
 * in a fixed order and return the first failure: the subclass's checkCRLValidity, the CRL issuer
 * name, the signature when an issuer certificate is given, and last the revocation lookup. The
 * millisecond value maxUnsyncMillis, zero unless set, is passed unchanged to checkCRLValidity on
 * every call.
 */
package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.exceptions.CRLVerifierException;
import com.elreno.components.crlmodule.utils.CRLUtils;
import com.elreno.components.crlmodule.utils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public abstract class AbstractCRLVerifier implements CRLVerifier {
	
	/**
	 * Created once in each constructor and reused by both verifyResponse overloads; construction
	 * fails with CRLVerifierException if no X509 factory is available.
	 */
	private CertificateFactory cf;
	/**
	 * Millisecond value forwarded unchanged to checkCRLValidity; the subclass decides how it
	 * affects the validity check.
	 */
	private int maxUnsyncMillis = 0;
	
	public AbstractCRLVerifier() throws CRLVerifierException {
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLVerifierException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	public AbstractCRLVerifier(int maxUnsyncMillis) throws CRLVerifierException {
		this.maxUnsyncMillis = maxUnsyncMillis;
		try {
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CRLVerifierException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	public int getMaxUnsyncMillis() {
		return maxUnsyncMillis;
	}

	public void setMaxUnsyncMillis(int maxUnsyncMillis) {
		this.maxUnsyncMillis = maxUnsyncMillis;
	}

	@Override
	public CRLValidationError verifyResponse(CRL crl, Certificate target, Certificate issuer) throws CRLBaseException {
		
		X509Certificate xcert;
		X509Certificate xissuer;
		try {
			// Re-encoding and parsing turns any Certificate implementation into an X509Certificate
			// from the standard factory; input that is not X509 fails here with
			// CertificateException.
			xcert = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(target.getEncoded()));
			xissuer = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(issuer.getEncoded()));		
			// verify if the target certificate has the given certificate as issuer
			CertificateUtils.verifyCertificatesRelationship(xcert, xissuer);			
			// validate the CRL and check if the certificate is revoked
			CRLValidationError validation = this.checkCRLValidity((X509CRL) crl, maxUnsyncMillis);					
			// A validity failure is returned before the issuer, signature or revocation checks
			// run, so an out-of-date CRL is never used to report revocation.
			if(validation.getErrorCode() != CRLValidationError.ErrorCode.NO_ERRORS)
				return validation;
			
			// Compares the CRL issuer name with the issuer certificate's subject name; a CRL from
			// a different authority yields INVALID_ISSUER, with both names in the reason.
			if(!CRLUtils.verifyCRLIssuerDN((X509CRL) crl, xissuer.getSubjectX500Principal()))
				return new CRLValidationError(CRLValidationError.ErrorCode.INVALID_ISSUER, 
						"InvalidCRL: The CRL is not issued by the expected issuer certificate.\nCRL Issuer DN: "
								+ ((X509CRL)crl).getIssuerX500Principal().getName()
								+ "\nExpected Issuer DN: " + xissuer.getSubjectX500Principal().getName());
			// verify the CRL signature
			if(!CRLUtils.verifyCRLSignature((X509CRL) crl, xissuer))
				return new CRLValidationError(CRLValidationError.ErrorCode.INVALID_SIGNATURE, 
						"InvalidCRL: The CRL signature is invalid for the expected issuer");
			// Reached only after validity, issuer and signature have passed; the reason text comes
			// from this certificate's entry in the CRL.
			if(CRLUtils.isCertificateRevoked(xcert, crl))
				return new CRLValidationError(CRLValidationError.ErrorCode.CERTIFICATE_REVOKED,
						"Revocation Reason: " + ((X509CRL)crl).getRevokedCertificate(xcert).getRevocationReason());
		} catch (CertificateEncodingException e) {
			// CertificateEncodingException extends CertificateException, so its handler must come
			// before the broader one; the two handlers differ only in the message prefix.
			throw new CRLVerifierException("CertificateEncodingException: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CRLVerifierException("CertificateException: " + e.getMessage(), e);
		}		
		
		// Reaching here means every check passed and the certificate is not listed in the CRL.
		return new CRLValidationError(CRLValidationError.ErrorCode.NO_ERRORS);
	}
	
	@Override
	public CRLValidationError verifyResponse(CRL crl, Certificate target) throws CRLVerifierException {
		
		X509Certificate xcert;
		
		try {
			xcert = (X509Certificate) this.cf.generateCertificate(
					new ByteArrayInputStream(target.getEncoded()));
			CRLValidationError validation = this.checkCRLValidity((X509CRL) crl, maxUnsyncMillis);					
			if(validation.getErrorCode() != CRLValidationError.ErrorCode.NO_ERRORS)
				return validation;
			// With no issuer certificate, the CRL issuer is compared with the issuer name recorded
			// in the target itself, and no signature step follows.
			if(!CRLUtils.verifyCRLIssuerDN((X509CRL) crl, xcert.getIssuerX500Principal()))
				return new CRLValidationError(CRLValidationError.ErrorCode.INVALID_ISSUER, 
						"InvalidCRL: The CRL is not issued by the expected issuer certificate.\nCRL Issuer DN: "
								+ ((X509CRL)crl).getIssuerX500Principal().getName()
								+ "\nExpected Issuer DN: " + xcert.getIssuerX500Principal().getName());
			if(CRLUtils.isCertificateRevoked(xcert, crl))
				return new CRLValidationError(CRLValidationError.ErrorCode.CERTIFICATE_REVOKED,
						"Revocation Reason: " + ((X509CRL)crl).getRevokedCertificate(xcert).getRevocationReason());
		} catch (CertificateEncodingException e) {
			throw new CRLVerifierException("CertificateEncodingException: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CRLVerifierException("CertificateException: " + e.getMessage(), e);
		}
		return new CRLValidationError(CRLValidationError.ErrorCode.NO_ERRORS);
	}
	
	/**
	 * Checks the CRL validity dates
	 */
	protected abstract CRLValidationError checkCRLValidity(X509CRL crl, int maxUnsyncMillis);
}
