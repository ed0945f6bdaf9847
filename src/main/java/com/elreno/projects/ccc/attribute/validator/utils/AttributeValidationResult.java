package com.elreno.projects.ccc.attribute.validator.utils;

/**
 * Immutable result of the validation of one signed attribute.
 */
public class AttributeValidationResult {

	private final boolean valid;

	public AttributeValidationResult(boolean valid) {
		this.valid = valid;
	}

	public boolean isValid() {
		return valid;
	}

}
