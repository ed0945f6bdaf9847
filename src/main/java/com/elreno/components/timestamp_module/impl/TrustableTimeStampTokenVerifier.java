package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampError;
import com.elreno.components.timestamp_module.TimeStampTokenVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;
import com.elreno.components.trustable.Trustable;
import com.elreno.components.trustable.TrustableResponse;
import com.elreno.components.trustable.exceptions.TrustableBaseException;

import java.security.cert.X509Certificate;

/**
 * TimeStampTokenVerifier implementation that uses Trustable as a validation service to verify the signer certificate trust.
 * 
 */
public class TrustableTimeStampTokenVerifier extends AbstractTimeStampTokenVerifier implements TimeStampTokenVerifier {

    // ---- Fields -----------------------------------------------------------------------------------------------------

    private Trustable trustable;

    // ---- Constructors ----------------------------------------------------------------------------------------------

    /**
     * Default Constructor. The Trustable must be set with the setter method before using the class.
     * 
     * @throws TimeStampTokenVerificationException declared for subclasses and callers.
     */
    public TrustableTimeStampTokenVerifier() throws TimeStampTokenVerificationException {

    }

    /**
     * Constructor.
     * 
     * @param trustable </br>A Trustable instance to be used to perform the verifications of the
     * TimeStampTokens.
     * @throws TimeStampTokenVerificationException declared for subclasses and callers.
     */
    public TrustableTimeStampTokenVerifier(Trustable trustable) throws TimeStampTokenVerificationException {
        // The Trustable must be set, here or through setTrustable, before verifyTrust runs.
        this.trustable = trustable;
    }

    // ---- Getters and Setters ---------------------------------------------------------------------------------------

    /**
     * Returns the Trustable used to perform the verifications of the
     * TimeStampTokens.
     *
     * @return Trustable </br>A Trustable instance used to perform the verifications of the
     * TimeStampTokens.
     */
    public Trustable getTrustable() {
        return trustable;
    }

    /**
     * Sets the Trustable to be used to perform the verifications of the
     * TimeStampTokens.
     *
     * @param trustable </br>A Trustable instance to be used in the verification
     * of TimeStampTokens.
     */
    public void setTrustable(Trustable trustable) {
        this.trustable = trustable;
    }

    // ---- Protected Methods -----------------------------------------------------------------------------------------

    /**
     * Performs the certificate trust validation of signer certificate.
     *
     * @param signerChain </br>The X509Certificate array that contains the signer
     * certificate chain (including the signer certificate and the issuer of the
     * certificate).
     * @return TimeStampError </br>The TimeStampError with no errors if the certificate
     * is trusted, or with an UNTRUSTED_SIGNER error and an error description
     * indicating why the certificate was not trusted, otherwise.
     * @throws TimeStampTokenVerificationException if any problem occurs while validating
     * the certificate.
     */
    @Override
    protected TimeStampError verifyTrust(X509Certificate[] signerChain) throws TimeStampTokenVerificationException {
        TrustableResponse trustResp = null;
        try {
            // The whole chain is handed over, so Trustable decides with both the signer and its
            // issuer available.
            trustResp = trustable.isTrusted(signerChain);
        } catch (TrustableBaseException e) {
            // A failure of the trust service becomes an exception. A negative answer does not; it
            // is returned as an UNTRUSTED_SIGNER error below. This keeps "could not decide" apart
            // from "decided not trusted".
            throw new TimeStampTokenVerificationException("TrustableBaseException: " + e.getMessage(), e);
        }
        if (trustResp.isTrusted()) {// Is trusted
            return new TimeStampError(TimeStampError.ErrorCode.NO_ERRORS);
        } else {
            // The reason given by Trustable is passed through unchanged as the error description.
            return new TimeStampError(TimeStampError.ErrorCode.UNTRUSTED_SIGNER, trustResp.getReason());
        }
    }

}
