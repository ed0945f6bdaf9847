/*
 * Checked exception at the root of the CRL module's exceptions; catching it also catches every
 * subtype that extends it.
 */
package com.elreno.components.crlmodule.exceptions;

public class CRLBaseException extends Exception {

	private static final long serialVersionUID = -2107418685636354724L;

	public CRLBaseException() {
		super();
	}

	public CRLBaseException(String message) {
		super(message);
	}

	public CRLBaseException(String message, Throwable throwable) {
		super(message, throwable);
	}

}
