package com.elreno.components.crlmodule;

public final class CRLValidationError {

    private final ErrorCode error;

    private final String reason;

    /**
     * NO_ERRORS is a code like the others, so a successful verification is reported by an instance
     * carrying it rather than by a null result.
     */
    public enum ErrorCode {
        /**
         * The certificate is revoked.
         */
        CERTIFICATE_REVOKED,
        /**
         * The issuer of the CRL and its DeltaCRL aren't equal.
         */
        INVALID_ISSUER,
        /**
         * It's signatures are invalid.
         */
        INVALID_SIGNATURE,
        /**
         * The CRL is no longer valid.
         */
        BAD_VALIDITY,
        /**
         * There are no errors.
         */
        NO_ERRORS,
    }

    /**
     * Creates an error of the CRL verification.
     *
     * @param error  the error code.
     * @param reason the reason string.
     */
    public CRLValidationError(ErrorCode error, String reason) {
        this.error = error;
        this.reason = reason;
    }

    /**
     * Creates an error of the CRL verification.
     *
     * @param error the error code.
     */
    public CRLValidationError(ErrorCode error) {
        this.error = error;
        // An error created without a reason has a null reason, and hasReason returns false for it.
        this.reason = null;
    }

    /**
     * Checks if the error has an reason.
     *
     * @return true if it has a reason and false otherwise.
     */
    public boolean hasReason() {
        // Any non-null reason counts as present, whatever its content.
        if (this.reason == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the error code.
     *
     * @return the ErrorCode.
     */
    public ErrorCode getErrorCode() {
        return this.error;
    }

    /**
     * Returns the reason for the error.
     *
     * @return the string giving a reason for the error.
     */
    public String getReason() {
        return this.reason;
    }
}
