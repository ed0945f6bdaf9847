/*
 * Contract for sending an encoded time-stamp request and returning the raw response bytes.
 */
package com.elreno.components.timestamp_module;

import com.elreno.components.timestamp_module.exceptions.TimeStampRequesterException;

public interface TimeStampRequester 
{
    byte[] sendRequest(byte[] requestBytes) throws TimeStampRequesterException;
}
