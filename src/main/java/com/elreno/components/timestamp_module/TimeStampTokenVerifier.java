/*
 * Contract for verifying a time-stamp token on its own, or also against a hash computed with a
 * given digest algorithm. Outcomes come back as TimeStampModuleResponse.
 */
package com.elreno.components.timestamp_module;

import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;

import org.bouncycastle.tsp.TimeStampToken;

public interface TimeStampTokenVerifier 
{
    TimeStampModuleResponse verifyTimeStamp(TimeStampToken token) throws TimeStampTokenVerificationException;
    
    TimeStampModuleResponse verifyTimeStamp(byte[] hash, TimeStampDigestAlgorithm digest, TimeStampToken token) 
            throws TimeStampTokenVerificationException;
}
