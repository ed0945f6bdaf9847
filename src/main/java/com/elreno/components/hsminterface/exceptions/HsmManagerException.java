/*
 * Checked base exception for the HSM interface; each exception subtype shown here extends it, so
 * one catch covers them all.
 */
package com.elreno.components.hsminterface.exceptions;

public class HsmManagerException extends Exception {
	private static final long serialVersionUID = -4861152527272067021L;

public HsmManagerException() {
		super();
	}

public HsmManagerException(String message, Throwable cause) {
	super(message, cause);
}

public HsmManagerException(String message) {
	super(message);
}

public HsmManagerException(Throwable cause) {
	super(cause);
}

}
