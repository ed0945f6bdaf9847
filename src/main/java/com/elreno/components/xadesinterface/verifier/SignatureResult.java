/*
 * Adds a typed information value and a list of per-reference results to the base verification
 * result.
 */
package com.elreno.components.xadesinterface.verifier;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>Class used to represent a validation result of a XMLDSig structure.</p>
 */
public class SignatureResult<T> extends VerifierResult<T> {
	
	private final List<BasicResult> refResults;

	private final T info;
		
	public SignatureResult (T info) {
		this.info = info;
		this.refResults = new ArrayList<BasicResult>();
	}
	
	public void addRefResult (BasicResult result) {
		this.refResults.add(result);
		// Because setResult combines the new value with the current one using AND, one failed
		// reference leaves this result false for good.
		setResult(isResult() && result.isResult());
	}
	
	public List<BasicResult> refResults() {
		return this.refResults;
	}

	public T info() {
		return info;
	}
	
}
