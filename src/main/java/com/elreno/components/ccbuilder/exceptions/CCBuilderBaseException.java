/*
 * Checked exception for builder failures; catching it also catches its subclass
 * CCBuilderValidationException.
 */
package com.elreno.components.ccbuilder.exceptions;

public class CCBuilderBaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public CCBuilderBaseException() {
		super();
	}

	public CCBuilderBaseException(String message) {
		super(message);
	}

	public CCBuilderBaseException(String message, Throwable t) {
		super(message, t);
	}
}
