package com.elreno.components.crlmodule.utils;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class CRLUtils {
/**
 * Compares the RFC 2253 string forms ignoring case, so issuer names that differ only in letter
 * case count as the same issuer.
 */
public static boolean verifyCRLIssuerDN(X509CRL crl, X500Principal issuerDN) {
		if (! crl.getIssuerX500Principal().getName().equalsIgnoreCase(issuerDN.getName()))
			return false;
		else
			return true;
	}
	
	/**
	 * Returns false only when the signature does not match the signer's key. Any other
	 * verification failure is rethrown as CRLBaseException.
	 */
	public static boolean verifyCRLSignature(X509CRL crl, X509Certificate signer) throws CRLBaseException {
		try {
			crl.verify(signer.getPublicKey());
		} catch (InvalidKeyException e) {
			throw new CRLBaseException("InvalidKeyException: " + e.getMessage(), e);
		} catch (CRLException e) {
			throw new CRLBaseException("CRLException: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new CRLBaseException("NoSuchAlgorithmException: " + e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new CRLBaseException("NoSuchProviderException: " + e.getMessage(), e);
		} catch (SignatureException e) {
			return false;
		}
		//se nÃ£o houve exception, deu verificado =)
		return true;
	}
	
	/**
	 * 
	 * @param cert			X509Certificate certificate to lookup for status information
	 * @param crl			CRL (already loaded/downloaded) to search for status information
	 * @return				true if certificate is revoked, otherwise false
	 */
	public static boolean isCertificateRevoked(X509Certificate cert, CRL crl) {

		// This only looks up the CRL's entries. The caller must check issuer, signature and
		// validity window beforehand.
		return crl.isRevoked(cert);
		
	}
	
	/**
	 * 
	 * @param crl 					the CRL to be validated
	 * @param maxUnsynchronization	the max time differences between local machine and CRL
	 * issuer
	 * @return						true if the CRL is valid, and false otherwise
	 */
	public static boolean isCRLValid(X509CRL crl, int maxUnsynchronization) {
			
			// maxUnsynchronization is in milliseconds. Each test needs both bounds, so the CRL
			// fails only if thisUpdate is after now plus the margin, or nextUpdate is before now
			// minus it. With now 1,000,000 and margin 60,000, a thisUpdate up to 1,060,000 and a
			// nextUpdate down to 940,000 both pass.
			Date now = new Date(System.currentTimeMillis() - maxUnsynchronization);
			Date now_unsync = new Date(System.currentTimeMillis() + maxUnsynchronization);
			
			if ( crl.getThisUpdate().after(now) && crl.getThisUpdate().after(now_unsync))
					return false;
			
			// A CRL without nextUpdate never counts as expired here.
			if ( crl.getNextUpdate() != null && 
					crl.getNextUpdate().before(now) && crl.getNextUpdate().before(now_unsync))
					return false;
			
			return true;
	}

	/**
	 * Same window check as above, measured from the given date instead of the clock.
	 */
	public static boolean isCRLValid(X509CRL crl, Date date, int maxUnsynchronization) {
		
		Date now = new Date(date.getTime() - maxUnsynchronization);
		Date now_unsync = new Date(date.getTime() + maxUnsynchronization);
		
		if ( crl.getThisUpdate().after(now) && crl.getThisUpdate().after(now_unsync))
				return false;
		
		if ( crl.getNextUpdate() != null && 
				crl.getNextUpdate().before(now) && crl.getNextUpdate().before(now_unsync))
				return false;
		
		return true;
}

}
