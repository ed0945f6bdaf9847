/*
 * Immutable pairing of an error code with an optional reason text describing a time-stamp outcome.
 * The reason is null when the single-argument constructor is used, and hasReason reports exactly
 * that.
 */
package com.elreno.components.timestamp_module;

public class TimeStampError 
{
    private final TimeStampError.ErrorCode error;
    private final String reason;
    
    public enum ErrorCode
    {
        /**
         * NO_ERRORS is also a member, so holding a TimeStampError does not by itself mean
         * something failed.
         */
        INVALID_RESPONSE, INVALID_RESPONSE_STATUS, UNTRUSTED_SIGNER, VALIDATION_FAILED, WRONG_DIGEST, NO_ERRORS;
    }
    
    public TimeStampError(TimeStampError.ErrorCode error, String reason)
    {
        this.error = error;
        this.reason = reason;
    }
    
    public TimeStampError(TimeStampError.ErrorCode error)
    {
        this.error = error;
        this.reason = null;
    }
    
    public boolean hasReason()
    {
        if (this.reason == null)
        {
            return false;
        }
        return true;
    }
    
    public TimeStampError.ErrorCode getErrorCode()
    {
        return this.error;
    }
    
    public String getReason()
    {
        return this.reason;
    }
}
