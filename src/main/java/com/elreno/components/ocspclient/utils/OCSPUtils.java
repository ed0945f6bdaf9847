package com.elreno.components.ocspclient.utils;

import com.elreno.components.ocspclient.CertificateStatus;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.exceptions.OCSPClientResponseVerificationException;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.RevokedStatus;

public class OCSPUtils 
{
    /**
     * Get certificate status of basic OCSP response.
     * Only the first single response of the provided basic OCSP response
     * is considered.
     * @param bResp
     */
    public static CertificateStatus getCertificateStatus(BasicOCSPResp bResp)
    {
        // Only the first single response is read, and an empty array throws
        // ArrayIndexOutOfBoundsException. A null status is how BouncyCastle marks good, and any
        // status that is neither null nor revoked maps to UNKNOWN.
        return bResp.getResponses()[0].getCertStatus() == null ? CertificateStatus.GOOD : 
                bResp.getResponses()[0].getCertStatus() instanceof RevokedStatus ? CertificateStatus.REVOKED : 
                CertificateStatus.UNKNOWN;
    }
    
    /**
     * Generates a random nonce extension (DER Octet String) to put in the request.
     * @param nonceValue
     * @throws OCSPClientBaseException 
     */
    public static Extension generateNonceExtension(long nonceValue) throws OCSPClientBaseException {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // The nonce is a random long encoded as minimal two's complement, so it is 1 to 8
            // bytes long. For example, 255 encodes as 00 FF, which is 2 bytes. The extension is
            // not critical.
            return new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, false, 
                    new DEROctetString(BigInteger.valueOf(random.nextLong()).toByteArray()));
        } catch (NoSuchAlgorithmException e) {
            throw new OCSPClientBaseException("NoSuchAlgorithmException: " + e.getMessage());
        }
    }
    
    /**
     * Check if a given response is successful or not.
     * @param resp
     */
    public static boolean isResponseSuccessful(OCSPResp resp) 
    {
        // Status 0 is the OCSP successful status. Any other status means the response carries no
        // basic response to read.
        if (resp.getStatus() != 0) 
        {
            return false;
        }
        return true;
    }
    
    /**
     * Check if the given certificate has permission to sign OCSP responses.
     *
     * @param signer
     * @param issuer
     * @return true if has the right to sign OCSP responses and false otherwise
     * @throws OCSPClientResponseVerificationException
     */
    public static boolean signerIsAuthorized(X509Certificate signer, X509Certificate issuer) throws OCSPClientResponseVerificationException {
        // Checks run from cheapest to most expensive. A false return means the signer is not
        // authorized; it does not mean an error happened.
        try {
            //Check if the signer certificate was issued by the given issuer certificate
            if (!signer.getIssuerX500Principal().getName().equals(issuer.getSubjectX500Principal().getName())) 
            {
                return false;
            }
            
            //Check if it is an OCSP signer certificate
            if (signer.getExtendedKeyUsage() == null || !signer.getExtendedKeyUsage().contains(KeyPurposeId.id_kp_OCSPSigning.getId())) 
            {
                return false;
            }
            
            //Check if is trusted
            signer.verify(issuer.getPublicKey());

            return true;
        } 
        catch(CertificateException e)
        {
            throw new OCSPClientResponseVerificationException("CertificateException: " + e.getMessage(), e);
        } 
        catch (InvalidKeyException e) {
            throw new OCSPClientResponseVerificationException("InvalidKeyException: " + e.getMessage(), e);
        } 
        catch (NoSuchAlgorithmException e) {
            throw new OCSPClientResponseVerificationException("NoSuchAlgorithmException: " + e.getMessage(), e);
        } 
        catch (NoSuchProviderException e) {
            throw new OCSPClientResponseVerificationException("NoSuchProviderException: " + e.getMessage(), e);
        } 
        catch (SignatureException e) {
            // A bad signature means the issuer did not sign this signer, so the method returns
            // false. Other verification failures are thrown.
            return false;
        }
    }
}
