package com.elreno.components.trustable;

/**
 * Immutable trust decision. reason is null when the single-argument constructor is used.
 */
public class TrustableResponse {

	private final boolean trusted;
	private final String reason;

	public TrustableResponse(boolean trusted, String reason) {
		this.trusted = trusted;
		this.reason = reason;
	}

	public TrustableResponse(boolean trusted) {
		this(trusted, null);
	}

	public boolean isTrusted() {
		return trusted;
	}

	public String getReason() {
		return reason;
	}

}
