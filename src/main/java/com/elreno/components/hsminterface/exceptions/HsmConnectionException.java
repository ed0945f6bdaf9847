/*
 * Checked HsmManagerException subtype; each constructor only forwards message and cause, letting
 * connection failures be caught on their own.
 */
package com.elreno.components.hsminterface.exceptions;

public class HsmConnectionException extends HsmManagerException {
	private static final long serialVersionUID = -7776277881221137044L;

public HsmConnectionException() {
		super();
	}

public HsmConnectionException(String message, Throwable cause) {
	super(message, cause);
}

public HsmConnectionException(String message) {
	super(message);
}

public HsmConnectionException(Throwable cause) {
	super(cause);
}

}
