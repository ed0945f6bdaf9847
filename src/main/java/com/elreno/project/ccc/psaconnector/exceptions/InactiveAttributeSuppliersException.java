package com.elreno.project.ccc.psaconnector.exceptions;

/**
 * Thrown when a requested attribute supplier is not active.
 */
public class InactiveAttributeSuppliersException extends Exception {
	private static final long serialVersionUID = 247804229333L;

	public InactiveAttributeSuppliersException(String message) {
		super(message);
	}

	public InactiveAttributeSuppliersException(String message, Throwable cause) {
		super(message, cause);
	}

}
