/*
 * Abstraction for checking a timestamp token against signature bytes and reading the stamped time
 * from it.
 */
package com.elreno.components.xadest.verifier.services;

import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

import java.util.Date;

public interface TimestampVerifier<T> {
    T verify(byte[] timeStamp, byte[] signatureValue) throws XadesVerificationException;

    Date extractTime(byte[] timeStamp) throws XadesVerificationException;
}
