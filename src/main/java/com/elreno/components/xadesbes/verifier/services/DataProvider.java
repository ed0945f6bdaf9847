package com.elreno.components.xadesbes.verifier.services;

import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

/**
 * Provides external data retrieval.
 */
public interface DataProvider<T> {

	/**
	 * Provides data from an external provider.
	 * 
	 * @param URI
	 *            the location of the external data
	 * @return T the data retrieved
	 * @throws XadesVerificationException
	 */
	public T getData(String URI) throws XadesVerificationException;
}
