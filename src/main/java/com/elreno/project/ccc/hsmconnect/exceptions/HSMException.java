package com.elreno.project.ccc.hsmconnect.exceptions;

/**
 * Thrown when the HSM could not sign or give a chain.
 */
public class HSMException extends Exception {
	private static final long serialVersionUID = -3561780148329561127L;

	public HSMException(String message, Throwable cause) {
		super(message, cause);
	}

}
