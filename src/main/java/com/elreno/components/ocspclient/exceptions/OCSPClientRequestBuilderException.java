/*
 * Checked failure while building an OCSP request; OCSPRequestBuilder.createRequest declares only
 * OCSPClientBaseException, so callers reach this type through that catch.
 */
package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while in a OCSP Client Request Builder scope
 * 
 *
 */
public class OCSPClientRequestBuilderException extends OCSPClientBaseException {
	
	private static final long serialVersionUID = 1L;

	public OCSPClientRequestBuilderException() {
		super();
	}
	
	public OCSPClientRequestBuilderException(String message) {
		super(message);
	}
	
	public OCSPClientRequestBuilderException(String message, Throwable t) {
		super(message, t);
	}
}
