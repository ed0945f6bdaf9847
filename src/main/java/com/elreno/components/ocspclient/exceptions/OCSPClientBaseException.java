/*
 * Checked root of the OCSP client exceptions; each exception class shown extends it, directly or
 * through OCSPClientRequesterException.
 */
package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while in an OCSP Client object scope
 * 
 *
 */
public class OCSPClientBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public OCSPClientBaseException() {
		super();
	}
	
	public OCSPClientBaseException(String message) {
		super(message);
	}
	
	/**
	 * Keeps the cause, as OCSPClientResponse does when it wraps an OCSPException.
	 */
	public OCSPClientBaseException(String message, Throwable t) {
		super(message, t);
	}
}
