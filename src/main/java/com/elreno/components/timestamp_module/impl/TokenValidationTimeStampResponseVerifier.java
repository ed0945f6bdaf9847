package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampResponseVerifier;
import com.elreno.components.timestamp_module.TimeStampTokenVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampResponseVerificationException;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;

import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampToken;

/**
 * TimeStampResponseVerifier implementation that delegates the verification of TimeStampTokens to a
 * TimeStampTokenVerifier. The TimeStampRequest must include the Request Signer flag.
 *
 */
public class TokenValidationTimeStampResponseVerifier extends AbstractTimeStampResponseVerifier implements TimeStampResponseVerifier {

    // ---- Fields -----------------------------------------------------------------------------------------------------

    private TimeStampTokenVerifier tokenVerifier;

    // ---- Constructors ----------------------------------------------------------------------------------------------
    /**
     * Constructor.
     * 
     * @param tokenVerifier </br>The TimeStampTokenVerifier to be used to perform the verifications
     * of the TimeStampTokens.
     */
    public TokenValidationTimeStampResponseVerifier(TimeStampTokenVerifier tokenVerifier) {
        this.tokenVerifier = tokenVerifier;
    }

    /**
     * Default Constructor.
     * 
     * Using this constructor, a setter method must be called before using the class
     * (otherwise an exception occurs).
     */
    public TokenValidationTimeStampResponseVerifier() {
    }

    // ---- Getters and Setters ---------------------------------------------------------------------------------------

    /**
     * Returns the TimeStampTokenVerifier used to perform the verifications of the
     * TimeStampTokens.
     *
     * @return tokenVerifier </br>A TimeStampTokenVerifier instance used to perform the verifications of the
     * TimeStampTokens.
     */
    public TimeStampTokenVerifier getTokenVerifier() {
        return tokenVerifier;
    }

    /**
     * Sets the TimeStampTokenVerifier to be used to perform the verifications of the
     * TimeStampTokens.
     *
     * @param tokenVerifier </br>A TimeStampTokenVerifier instance to be used in the verification
     * of TimeStampTokens.
     */
    public void setTokenVerifier(TimeStampTokenVerifier tokenVerifier) {
        this.tokenVerifier = tokenVerifier;
    }

    // ---- Public Methods --------------------------------------------------------------------------------------------

    /** {@inheritDoc} */
    @Override
    public TimeStampModuleResponse verifyTimeStampToken(TimeStampRequest request,
            TimeStampToken token) throws TimeStampResponseVerificationException {
        // The token verifier needs the signer certificate, which the token only has to carry when
        // certReq was set in the request. A request without the flag is rejected before the token
        // is looked at.
        if (!request.getCertReq()) {
            throw new TimeStampResponseVerificationException("The request doesn't include the Request Signer flag and this "
                + "implementation requires the signer certificate");
        }
        // Token verification failures are rethrown as TimeStampResponseVerificationException, so
        // callers of this method see a single exception type. The original message is appended and
        // the original is kept as the cause.
        try {
            // The response is whatever the delegated verifier returns. The certReq flag is the
            // only check this method adds itself.
            return tokenVerifier.verifyTimeStamp(token);
        } catch (TimeStampTokenVerificationException e) {
            throw new TimeStampResponseVerificationException("Exception while validating TimeStamp token: " + e.getMessage(), e);
        }
    }

}
