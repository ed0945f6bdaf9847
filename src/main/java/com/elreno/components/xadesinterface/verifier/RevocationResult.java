package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class representing a revocation data validation result.</p>
 */
public class RevocationResult extends VerifierResult<RevocationInfo> {

private RevocationInfo info;
	
	/**
	 * Starts valid. Reasons added later decide the outcome, not the info.
	 */
	public RevocationResult (RevocationInfo info) {
		this.info = info;
	}
	
	public RevocationInfo info() {
		return this.info;
	}

}
