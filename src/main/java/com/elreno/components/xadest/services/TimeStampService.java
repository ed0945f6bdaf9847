/*
 * Contract for obtaining a timestamp token for a message's bytes.
 */
package com.elreno.components.xadest.services;

import com.elreno.components.xadesinterface.exceptions.XadesException;

public interface TimeStampService {
    byte[] getTimestamp(byte[] message) throws XadesException;
}
