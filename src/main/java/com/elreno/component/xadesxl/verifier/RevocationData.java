/*
 * Wraps the decoded bytes of one revocation value, stored and returned as given.
 */
package com.elreno.component.xadesxl.verifier;

public class RevocationData {
	
	private final byte[] value;
	
	public RevocationData(final byte[] value) {
		super();
		this.value = value;
	}
	
	public byte[] getValue() {
		return value;
	}
	
}
