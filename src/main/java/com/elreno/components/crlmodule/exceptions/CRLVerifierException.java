/*
 * Subtype of CRLBaseException that adds no state; the verifier classes throw it when a certificate
 * factory cannot be created or a certificate cannot be parsed.
 */
package com.elreno.components.crlmodule.exceptions;

public class CRLVerifierException extends CRLBaseException {

	private static final long serialVersionUID = -2107418685636354724L;

	public CRLVerifierException() {
		super();
	}

	public CRLVerifierException(String message) {
		super(message);
	}

	public CRLVerifierException(String message, Throwable throwable) {
		super(message, throwable);
	}

}
