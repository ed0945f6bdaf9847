/*
 * Generic contract that checks an input of type T and returns an outcome of type R, failing with
 * checked exceptions.
 */
package com.elreno.components.xadesinterface;

import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

public interface XAdESVerifier<T,R> {
	
	public R verify(T parameters) throws XadesVerificationException, XadesException;
	

}
