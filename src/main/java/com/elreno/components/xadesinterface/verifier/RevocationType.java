package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent the types of revocation data that can be found inside a XAdES file.</p>
 */
public enum RevocationType {

	CRL ("Certificate Revocation List"),
	OCSP ("Online Certificate Status Protocol");
	
	private final String type;
	
	private RevocationType(String type) {
		this.type = type;
	}
	
	/**
	 * Returns the spelled-out name, not the constant name that name() gives.
	 */
	public String getType() {
		return type;
	}
}
