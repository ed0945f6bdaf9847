/*
 * Contract for producing a time stamp over a hash the caller has already computed, naming the
 * digest algorithm used.
 */
package com.elreno.components.timestamp_module;

import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;

public interface TimeStampGenerator 
{
    TimeStampModuleResponse generateTimeStamp(byte[] hashToStamp, TimeStampDigestAlgorithm digest) 
            throws TimeStampBaseException;
}
