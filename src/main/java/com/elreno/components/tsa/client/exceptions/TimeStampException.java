package com.elreno.components.tsa.client.exceptions;

/**
 * Thrown by a TSAClient that could not obtain a time-stamp.
 */
public class TimeStampException extends Exception {
	private static final long serialVersionUID = -1794523071066931418L;

	public TimeStampException(String message, Throwable cause) {
		super(message, cause);
	}

}
