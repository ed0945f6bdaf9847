/*
 * Contract for checking a parsed time-stamp response against the request that produced it, with
 * the outcome reported as a TimeStampModuleResponse.
 */
package com.elreno.components.timestamp_module;

import com.elreno.components.timestamp_module.exceptions.TimeStampResponseVerificationException;

import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;

public interface TimeStampResponseVerifier 
{
    TimeStampModuleResponse verifyResponse(TimeStampResponse response, TimeStampRequest request) 
            throws TimeStampResponseVerificationException;
}
