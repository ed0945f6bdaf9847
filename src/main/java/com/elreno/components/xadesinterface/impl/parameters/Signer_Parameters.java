/*
 * Adds the content to sign, of any type T, to the alias inherited from Parameters; both values are
 * final.
 */
package com.elreno.components.xadesinterface.impl.parameters;

public class Signer_Parameters<T> extends Parameters {
	
	
	private final T toSign;
	
	
	
	public Signer_Parameters(T toSign, String alias) {
		super(alias);
		this.toSign = toSign;
	}

	
	public T getToSign() {
		return toSign;
	}
	
	

}
