/*
 * Checked failure thrown by AbstractOCSPResponseVerifier for null inputs, mismatched certificates,
 * bad signatures and wrapped parsing errors; an untrusted signer or unsuccessful status returns
 * inside OCSPClientResponse instead.
 */
package com.elreno.components.ocspclient.exceptions;

/**
 * 
 * Exception while in a OCSP Client Response Verification scope
 * 
 *
 */
public class OCSPClientResponseVerificationException extends OCSPClientBaseException {
	
	private static final long serialVersionUID = 1L;

	public OCSPClientResponseVerificationException() {
		super();
	}
	
	public OCSPClientResponseVerificationException(String message) {
		super(message);
	}
	
	public OCSPClientResponseVerificationException(String message, Throwable t) {
		super(message, t);
	}
}
