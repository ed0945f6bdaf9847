package com.elreno.components.crlmodule;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.cert.CRL;
import java.security.cert.Certificate;

/**
 * Interface to be implemented by any classes who wants to provide a way to verify a CRL.
 */
public interface CRLVerifier {

    /**
     * Verifies the integrity of the certificate with the determined issuer and an instance of a CRL.
     * @param crl the provided CRL with the certificate's revoked status.
     * @param certificate the certificate.
     * @param issuer the certificate issuer.
     * @return a CRLValidationError with the ErrorCode of the verification.
     * @throws CRLBaseException e.
     */
    CRLValidationError verifyResponse(CRL crl, Certificate certificate, Certificate issuer) throws CRLBaseException;

    /**
     * Verifies the CRL with an instance of a CRL and the certificate's issuer.
     * @param crl the provided CRL with the certificate's revoked status.
     * @param certificate the certificate issuer.
     * @return a CRLValidationError with the ErrorCode of the verification.
     * @throws CRLBaseException e.
     */
    CRLValidationError verifyResponse(CRL crl, Certificate certificate) throws CRLBaseException;
}
