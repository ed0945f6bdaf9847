package com.elreno.components.trustable.exceptions;

/**
 * Thrown when a Trustable could not decide on a chain.
 */
public class TrustableBaseException extends Exception {
	private static final long serialVersionUID = 6119358400275131502L;

	public TrustableBaseException(String message) {
		super(message);
	}

	public TrustableBaseException(String message, Throwable cause) {
		super(message, cause);
	}

}
