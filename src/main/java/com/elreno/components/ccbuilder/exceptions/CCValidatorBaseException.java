/*
 * Checked exception for validator failures; it does not extend the builder exceptions, so
 * BaseCertChainBuilder wraps it.
 */
package com.elreno.components.ccbuilder.exceptions;

public class CCValidatorBaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public CCValidatorBaseException() {
		super();
	}

	public CCValidatorBaseException(String message) {
		super(message);
	}

	public CCValidatorBaseException(String message, Throwable t) {
		super(message, t);
	}
}
