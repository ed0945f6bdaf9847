package com.elreno.project.ccc.psaconnector.exceptions;

/**
 * Thrown when the attributes could not be retrieved from the suppliers.
 */
public class AttributesRetrieverManagerException extends Exception {
	private static final long serialVersionUID = 59922781123322L;

	public AttributesRetrieverManagerException(String message) {
		super(message);
	}

	public AttributesRetrieverManagerException(String message, Throwable cause) {
		super(message, cause);
	}

}
