/*
 * Static checks on X.509 certificates. They test whether a date lies within a certificate's
 * validity window, whether one certificate was issued and signed by another, and whether two
 * certificates share subject name and public key. The methods keep no state and do not depend on
 * each other. A failed relationship check surfaces as OCSPClientBaseException carrying the
 * underlying cause.
 */
package com.elreno.components.ocspclient.utils;

import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertificateUtils 
{
    /**
     * Checks X509Certificate validity at the present date.
     *
     * @param cert
     * @return true if valid and false if not.
     */
    public static boolean isCertificateValid(X509Certificate cert) {
        // The current instant is read once so both bounds compare against the same moment; because
        // before and after are strict, a certificate still counts as valid exactly at notBefore
        // and at notAfter.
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
     * Checks X509Certificate validity at a given date.
     *
     * @param cert
     * @param date
     * @return true if valid and false if not.
     */
    public static boolean isCertificateValid(X509Certificate cert, Date date) {
        // Uses the same inclusive bounds as the no-date overload, but against the caller's date; a
        // null date throws NullPointerException from date.before.
        if (date.before(cert.getNotBefore())) {
            return false;
        }
        if (date.after(cert.getNotAfter())) {
            return false;
        }
        return true;
    }
    
    /**
     * Validate the chain of trust between the two certificates.
     * @param targetCert
     * @param issuerCert
     * @throws OCSPClientBaseException
     */
    public static void verifyCertificatesRelationship(X509Certificate targetCert, X509Certificate issuerCert) throws OCSPClientBaseException
    {
        //Check if the certificates are related
        if (!targetCert.getIssuerX500Principal().getName().equals(issuerCert.getSubjectX500Principal().getName()))
        {
            // Names are compared as the exact strings returned by getName, so a match on names
            // alone proves nothing about trust, hence the signature check that follows.
            throw new OCSPClientBaseException("IncorrectInputParameters: The issuer certificate did not issue the target certificate");
        }
        //Validate trust
        try
        {
            // Verifies the target's signature with the issuer's public key; on success the method
            // returns normally with no value.
            targetCert.verify(issuerCert.getPublicKey());
        }
        catch(InvalidKeyException e)
        {
            throw new OCSPClientBaseException("InvalidKeyException while verifying certificates relationship: " + e.getMessage(), e);
        }
        catch(CertificateException e)
        {
            throw new OCSPClientBaseException("CertificateException while verifying certificates relationship: " + e.getMessage(), e);
        }
        catch(NoSuchAlgorithmException e)
        {
            throw new OCSPClientBaseException("NoSuchAlgorithmException while verifying certificates relationship: " + e.getMessage(), e);
        }
        catch(NoSuchProviderException e)
        {
            throw new OCSPClientBaseException("NoSuchProviderException while verifying certificates relationship: " + e.getMessage(), e);
        }
        catch(SignatureException e)
        {
            // A bad signature is rethrown like every other verification failure, so a normal
            // return means both the name match and the signature check passed.
            throw new OCSPClientBaseException("SignatureException while verifying certificates relationship: " + e.getMessage(), e);
        }
    }
    
    /**
     * Two certificates count as equal when their subject name strings match and their public keys
     * are equal; serial number, issuer and validity are not compared, so two certificates with the
     * same subject and key but different serials return true.
     */
    public static boolean certificatesAreEquals(X509Certificate certA, X509Certificate certB)
    {
        if ((certA.getSubjectX500Principal().getName().equals(certB.getSubjectX500Principal().getName()))
                && (certA.getPublicKey().equals(certB.getPublicKey())))
            return true;
        
        return false;
    }
}
