/*
 * Checked exception the factory throws when it cannot choose a manager implementation.
 */
package com.elreno.components.ccmanager.exceptions;

public class CCManagerFactoryException extends Exception {

	private static final long serialVersionUID = 3351446919122278318L;

	public CCManagerFactoryException(String msg) {
		super(msg);
	}

}
