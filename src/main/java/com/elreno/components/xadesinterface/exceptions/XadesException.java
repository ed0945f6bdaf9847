/*
 * Checked exception for XAdES failures, with constructors taking no details, a message, or a
 * message plus cause.
 */
package com.elreno.components.xadesinterface.exceptions;

public class XadesException extends Exception {

	private static final long serialVersionUID = -4196581756036407349L;

	public XadesException() {
		super();
	}

	public XadesException(String message) {
		super(message);
	}

	public XadesException(String message, Throwable t) {
		super(message, t);
	}

}
