package com.elreno.components.tsa.client;

/**
 * What a TSAClient received: the encoded time-stamp token.
 */
public class TSAResult {

	private final byte[] response;

	public TSAResult(byte[] response) {
		this.response = response;
	}

	public byte[] getResponse() {
		return response;
	}

}
