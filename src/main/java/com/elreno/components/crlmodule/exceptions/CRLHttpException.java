/*
 * Subtype of CRLBaseException that adds no state, so callers can catch this kind of failure apart
 * from other module errors.
 */
package com.elreno.components.crlmodule.exceptions;

public class CRLHttpException extends CRLBaseException {

	private static final long serialVersionUID = -2107418685636354724L;

	public CRLHttpException() {
		super();
	}

	public CRLHttpException(String message) {
		super(message);
	}

	public CRLHttpException(String message, Throwable throwable) {
		super(message, throwable);
	}

}
