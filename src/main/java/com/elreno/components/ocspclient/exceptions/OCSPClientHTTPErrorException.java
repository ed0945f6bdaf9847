/*
 * Checked failure while communicating with the OCSP responder; as a subclass of
 * OCSPClientRequesterException it is caught alongside OCSPClientHTTPContentErrorException.
 */
package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while communicating with the OCSP Responder
 * 
 *
 */
public class OCSPClientHTTPErrorException extends OCSPClientRequesterException {
	
	private static final long serialVersionUID = 1L;

	public OCSPClientHTTPErrorException() {
		super();
	}
	
	public OCSPClientHTTPErrorException(String message) {
		super(message);
	}
	
	/**
	 * Keeps the underlying cause of the communication failure.
	 */
	public OCSPClientHTTPErrorException(String message, Throwable t) {
		super(message, t);
	}
}
