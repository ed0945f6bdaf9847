/*
 * Builder exception that BaseCertChainBuilder throws when the validator rejects a chain or raises
 * its own exception.
 */
package com.elreno.components.ccbuilder.exceptions;

public class CCBuilderValidationException extends CCBuilderBaseException {
	private static final long serialVersionUID = 1L;

	public CCBuilderValidationException() {
		super();
	}

	public CCBuilderValidationException(String message) {
		super(message);
	}

	public CCBuilderValidationException(String message, Throwable t) {
		super(message, t);
	}
}
