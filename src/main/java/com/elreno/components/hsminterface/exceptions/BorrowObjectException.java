/*
 * Checked HsmManagerException subtype with no state of its own; its four constructors pass message
 * and cause straight to the parent.
 */
package com.elreno.components.hsminterface.exceptions;

public class BorrowObjectException extends HsmManagerException {
	private static final long serialVersionUID = 1L;

public BorrowObjectException() {
		super();
	}

public BorrowObjectException(String message, Throwable cause) {
	super(message, cause);
}

public BorrowObjectException(String message) {
	super(message);
}

public BorrowObjectException(Throwable cause) {
	super(cause);
}

}
