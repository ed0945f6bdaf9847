package com.elreno.components.crlmodule;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.cert.Certificate;

/**
 * This interface is to be implemented by any classes who wants to provide a way to verify if a certificate is or not revoked by means of CRL.
 */
public interface CRLChecker {

    /**
     * Verifies if the certificate chain is or not revoked
     * TODO Review this: Revocation has meaning in the context of a date? At which moment the certificate was revoked?
     * @param certificateChain the certificate chain that whe want to verify the revocation status.
     * @return the response telling if the certificate is revoked.
     * @throws CRLBaseException the certificate is revoked or did the CRL checking went wrong.
     * This should not be thrown when the certificate is untrusted, otherwise the certificate signature verification would be useless because an untrusted certificate does not need to be revoked to not be trusted.
     */
    CRLCheckerResponse checkCRL(Certificate[] certificateChain) throws CRLBaseException;

    /**
     * Verifies if the certificate is or not revoked
     * TODO Review this: Revocation has meaning in the context of a date? At which moment the certificate was revoked?
     * @param certificate the certificate that whe want to verify the revocation status.
     * @param issuer the certificate's issuer that has signed the certificate.
     * @return the response telling if the certificate is revoked.
     * @throws CRLBaseException this should not be thrown when the certificate is untrusted, otherwise the certificate signature verification would be useless because an untrusted certificate does not need to be revoked to not be trusted.
     */
    CRLCheckerResponse checkCRL(Certificate certificate, Certificate issuer) throws CRLBaseException;

    /**
     * Verifies if the certificate is or not revoked
     * TODO Review this: Revocation has meaning in the context of a date? At which moment the certificate was revoked?
     * @param certificate the certificate that whe want to verify the revocation status.
     * @return the response telling if the certificate is revoked.
     * @throws CRLBaseException this should not be thrown when the certificate is untrusted, otherwise the certificate signature verification would be useless because an untrusted certificate does not need to be revoked to not be trusted.
     */
    CRLCheckerResponse checkCRL(Certificate certificate) throws CRLBaseException;
}
