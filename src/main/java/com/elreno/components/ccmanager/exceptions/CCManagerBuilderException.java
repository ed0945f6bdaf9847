/*
 * Checked exception that carries a message together with the underlying cause.
 */
package com.elreno.components.ccmanager.exceptions;

public class CCManagerBuilderException extends Exception {

	private static final long serialVersionUID = -5315055252148472141L;

	public CCManagerBuilderException(String message, Throwable th) {
		super(message, th);
	}
}
