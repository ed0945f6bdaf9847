package com.elreno.components.tsa.client;

import com.elreno.components.tsa.client.exceptions.TimeStampException;

/**
 * A caller-supplied client of a time-stamping authority.
 */
public interface TSAClient {

	/**
	 * Asks the authority for a time-stamp over the given message.
	 */
	TSAResult requestTS(byte[] message) throws TimeStampException;

}
