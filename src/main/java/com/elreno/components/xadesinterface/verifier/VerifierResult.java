/*
 * Base class for every verification result. It keeps a list of reasons and a boolean outcome that
 * starts as true. Once the outcome is false it stays false, because setResult combines with AND.
 * addAll passes each reason through add.
 */
package com.elreno.components.xadesinterface.verifier;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>Class used to represent a signature verification or a related structure verification.</p>
 */
public abstract class VerifierResult<T> {
	
	private final List<VerifierReason> reasons;
	
	private boolean result;
	
	public VerifierResult() {
		this.reasons = new ArrayList<VerifierReason>();
		this.result = true;
	}

	public abstract T info();
	
	public List<VerifierReason> reasons() {
		return this.reasons;
	}
	
	public void add (VerifierReason reason) {
		this.reasons.add(reason);
		
		// A null reason is stored and also counts as a failure, because it is not VERIFIED.
		if (reason != VerifierReason.VERIFIED) {
			setResult(false);
		}
	}
	
	public void addAll (List<VerifierReason> reasons) {
		for (int i=0; i < reasons.size(); i++) {
			this.add(reasons.get(i));
		}
	}
	
	public boolean isResult() {
		return result;
	}
	
	protected void setResult(boolean result) {
		this.result = this.isResult() && result;
	}
}
