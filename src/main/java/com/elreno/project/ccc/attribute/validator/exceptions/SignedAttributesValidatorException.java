package com.elreno.project.ccc.attribute.validator.exceptions;

/**
 * Thrown when a signed attribute cannot be read to be validated.
 */
public class SignedAttributesValidatorException extends Exception {
	private static final long serialVersionUID = 29331278936736L;

	public SignedAttributesValidatorException(String message) {
		super(message);
	}

}
