/*
 * Contract for turning a hash and the digest algorithm that produced it into a time-stamp request.
 */
package com.elreno.components.timestamp_module;

import com.elreno.components.timestamp_module.exceptions.TimeStampRequestBuildException;

import org.bouncycastle.tsp.TimeStampRequest;

public interface TimeStampRequestBuilder 
{
    TimeStampRequest createRequest(byte[] hashToStamp, TimeStampDigestAlgorithm digest) 
            throws TimeStampRequestBuildException;
}
