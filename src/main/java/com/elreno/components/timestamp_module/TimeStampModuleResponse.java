/*
 * Result holder for a time-stamp operation, made of the token plus a validity flag fixed by the
 * constructor chosen. The two-argument constructor always marks the result invalid and records the
 * error. The token-only constructor marks it valid with no error.
 */
package com.elreno.components.timestamp_module;

import java.sql.Timestamp;

import org.bouncycastle.tsp.TimeStampToken;

public class TimeStampModuleResponse 
{
    private final boolean valid;
    private final TimeStampError error;
    private final TimeStampToken timestamp;
    
    public TimeStampModuleResponse(TimeStampError error, TimeStampToken timestamp)
    {
        this.valid = false;
        this.error = error;
        this.timestamp = timestamp;
    }
    
    public TimeStampModuleResponse(TimeStampToken timestamp)
    {
        this.valid = true;
        this.error = null;
        this.timestamp = timestamp;
    }
    
    public boolean isValid()
    {
        return this.valid;
    }
    
    public boolean hasError()
    {
        if (this.error == null)
        {
            return false;
        }
        return true;
    }
    
    public TimeStampError getError()
    {
        return this.error;
    }
    
    public TimeStampToken getTimestamp()
    {
        return this.timestamp;
    }
    
    public Timestamp getTimeStampGenerationDate()
    {
        // Converts the token's generation time to java.sql.Timestamp; no constructor rejects a
        // null token, and a null token makes this throw NullPointerException.
        return new Timestamp(this.timestamp.getTimeStampInfo().getGenTime().getTime());
    }
}
