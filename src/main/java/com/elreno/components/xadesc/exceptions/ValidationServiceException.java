/*
 * Declares a XadesException subtype whose three constructors pass an optional message and cause
 * unchanged to the superclass.
 */
package com.elreno.components.xadesc.exceptions;

import com.elreno.components.xadesinterface.exceptions.XadesException;

public class ValidationServiceException extends XadesException {
	private static final long serialVersionUID = 3868497678680825082L;

	public ValidationServiceException() {
	}

	public ValidationServiceException(String message) {
		super(message);
	}

	/**
	 * Keeps the original failure as the cause, so callers can still inspect it.
	 */
	public ValidationServiceException(String message, Throwable t) {
		super(message, t);
	}
}
