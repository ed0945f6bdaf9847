/*
 * Narrower kind of XadesVerificationException, so a caller catching the general verification
 * failure also catches this one; its three constructors only pass the message and cause through.
 */
package com.elreno.components.xadesinterface.exceptions;

public class XadesStructureVerificationException extends XadesVerificationException {

	private static final long serialVersionUID = -2442291074826935530L;

	public XadesStructureVerificationException() {
		super();
	
	}

	public XadesStructureVerificationException(String message) {
		super(message);
		
	}

	public XadesStructureVerificationException(String message, Throwable t) {
		super(message, t);
		
	}

}
