/*
 * Immutable outcome of a chain validation: a validity flag and an optional reason, null when built
 * with the one-argument constructor.
 */
package com.elreno.components.ccbuilder;

public final class ValidationResponse {
	
	private final boolean valid;
	private final String reason;

	public ValidationResponse(boolean valid, String reason) {
		this.valid = valid;
		this.reason = reason;
	}
	
	public ValidationResponse(boolean valid) {
		this.valid = valid;
		this.reason = null;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public String getReason() {
		return reason;
	}
	
}
