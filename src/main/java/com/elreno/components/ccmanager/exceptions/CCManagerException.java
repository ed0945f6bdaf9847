/*
 * Checked exception raised by card manager operations, built with a message and an optional cause.
 */
package com.elreno.components.ccmanager.exceptions;

public class CCManagerException extends Exception {

	private static final long serialVersionUID = -2714182771322451209L;

	public CCManagerException(String msg, Throwable th) {
		super(msg, th);
	}

	public CCManagerException(String msg) {
		super(msg);
	}		
}
