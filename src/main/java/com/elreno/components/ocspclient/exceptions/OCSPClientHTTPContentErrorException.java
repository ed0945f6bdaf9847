package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while processing the HTTPResponse received from the OCSP Responder
 * 
 *
 */
public class OCSPClientHTTPContentErrorException extends OCSPClientRequesterException {
	
	private static final long serialVersionUID = 1L;

	/**
	 * This is a subclass of OCSPClientRequesterException, so a handler for requester errors also
	 * receives content errors.
	 */
	public OCSPClientHTTPContentErrorException() {
		super();
	}
	
	public OCSPClientHTTPContentErrorException(String message) {
		super(message);
	}
	
	public OCSPClientHTTPContentErrorException(String message, Throwable t) {
		super(message, t);
	}
}
