/*
 * Checks X.509 certificates without keeping any state: whether a date falls inside the validity
 * window, whether a certificate is self-signed, and whether one certificate issued another. Each
 * method stands alone and needs no call order. The last two compare distinguished names before
 * doing any signature work. Security-provider failures are wrapped in CRLBaseException. A
 * mismatched signature makes isSelfSigned return false but makes verifyCertificatesRelationship
 * throw.
 */
package com.elreno.components.crlmodule.utils;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertificateUtils {
	/**
	 * Reads the clock once per call. Both bounds are inclusive, since only a time strictly before
	 * notBefore or strictly after notAfter is rejected; a call made exactly at notAfter returns
	 * true.
	 */
	public static boolean isCertificateValid(X509Certificate cert) {
		Date now = new Date(System.currentTimeMillis());
		if (now.before(cert.getNotBefore())) {
			return false;
		}
		if (now.after(cert.getNotAfter())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Same window check against a caller-chosen instant, so past or future points can be tested; a
	 * null date fails with a NullPointerException at the first comparison.
	 */
	public static boolean isCertificateValid(X509Certificate cert, Date date) {
		if (date.before(cert.getNotBefore())) {
			return false;
		}
		if (date.after(cert.getNotAfter())) {
			return false;
		}
		return true;
	}
	
	public static boolean isSelfSigned(X509Certificate xcert) throws CRLBaseException {
		// Names are compared with case-sensitive equals on their string form, so a certificate
		// whose issuer differs from its subject returns false without any signature check.
		if (!xcert.getIssuerX500Principal().getName().equals(xcert.getSubjectX500Principal().getName())) {
			return false;
		}
		
		try {
			// verify returns normally only when the certificate's own public key validates its
			// signature. A SignatureException means the names match but the signature does not,
			// which is reported as false rather than thrown.
			xcert.verify(xcert.getPublicKey());
		} catch (InvalidKeyException e) {
			throw new CRLBaseException("InvalidKeyException: "+e.getMessage(),e);
		} catch (NoSuchAlgorithmException e) {
			throw new CRLBaseException("NoSuchAlgorithmException: "+e.getMessage(),e);
		} catch (NoSuchProviderException e) {
			throw new CRLBaseException("NoSuchProviderException: "+e.getMessage(),e);
		} catch (SignatureException e) {
			return false;
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: "+e.getMessage(),e);
		}
		//se n√£o houve exception, deu verificado =)
		return true;
	}

        public static void verifyCertificatesRelationship(X509Certificate targetCert, X509Certificate issuerCert) throws CRLBaseException {
                // A name mismatch is rejected before any cryptographic work is done.
                if (!targetCert.getIssuerX500Principal().getName().equals(issuerCert.getSubjectX500Principal().getName()))
                        throw new CRLBaseException ("IncorrectInputParameters: The issuer certificate did not issue the target certificate");
                        try {
                                // The method returns normally only when issuerCert's public key
                                // verifies targetCert. Every failure, including a bad signature,
                                // surfaces as CRLBaseException with the cause attached.
                                targetCert.verify(issuerCert.getPublicKey());
                        } catch (InvalidKeyException e) {
                                throw new CRLBaseException("InvalidKeyException while verifying certificates relationship: "+e.getMessage(), e);
                        } catch (CertificateException e) {
                                throw new CRLBaseException ("CertificateException while verifying certificates relationship: "+e.getMessage(), e);
                        } catch (NoSuchAlgorithmException e) {
                                throw new CRLBaseException ("NoSuchAlgorithmException while verifying certificates relationship: "+e.getMessage(), e);
                        } catch (NoSuchProviderException e) {
                                throw new CRLBaseException ("NoSuchProviderException while verifying certificates relationship: "+e.getMessage(), e);
                        } catch (SignatureException e) {
                                throw new CRLBaseException ("SignatureException while verifying certificates relationship: "+e.getMessage(), e);
                        }
        }
}
