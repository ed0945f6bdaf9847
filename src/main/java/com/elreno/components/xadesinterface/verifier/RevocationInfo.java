/*
 * Pairs a revocation data identifier with its CRL or OCSP type.
 */
package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent an element of revocation data</p>
 */
public class RevocationInfo {

	private static final String DEFAULT_ID = "N.A.";

	private final String Id;
	
	private final RevocationType type;
	
	public RevocationInfo (String Id, RevocationType type) {
		this.Id = Id;
		this.type = type;
	}
	
	/**
	 * When no identifier is supplied, the fixed DEFAULT_ID placeholder is stored instead of null.
	 */
	public RevocationInfo (RevocationType type) {
		this.Id = DEFAULT_ID;
		this.type = type;
	}

	public String getId() {
		return Id;
	}

	public RevocationType getType() {
		return type;
	}
}
