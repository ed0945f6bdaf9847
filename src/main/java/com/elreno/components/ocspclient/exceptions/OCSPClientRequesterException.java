/*
 * Checked parent of both HTTP exceptions, so one catch on the type declared by
 * OCSPRequester.sendRequest covers transport and content failures.
 */
package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while in a OCSP Client Requester scope
 * 
 *
 */
public class OCSPClientRequesterException extends OCSPClientBaseException {
	
	private static final long serialVersionUID = 1L;

	public OCSPClientRequesterException() {
		super();
	}
	
	public OCSPClientRequesterException(String message) {
		super(message);
	}
	
	public OCSPClientRequesterException(String message, Throwable t) {
		super(message, t);
	}
}
