/*
 * Checked exception for verification failures; it extends Exception directly, not XadesException,
 * so a catch of XadesException does not catch it.
 */
package com.elreno.components.xadesinterface.exceptions;

public class XadesVerificationException extends Exception {

	private static final long serialVersionUID = 598186616715420516L;
	
	public XadesVerificationException() {
		super();
	}

	public XadesVerificationException(String message) {
		super(message);
	}

	public XadesVerificationException(String message, Throwable t) {
		super(message, t);
	}

}
