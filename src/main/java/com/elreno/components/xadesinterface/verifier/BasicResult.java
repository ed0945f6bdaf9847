package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent a validation result of a signer certificate or timestamp.</p>
 */ 
public class BasicResult extends VerifierResult<String> {

	private final String info;
	
	/**
	 * Stores info exactly as given, null included. The result starts out valid.
	 */
	public BasicResult (String info) {
		this.info = info;
	}
	
	public String info() {
		return this.info;
	}

}
