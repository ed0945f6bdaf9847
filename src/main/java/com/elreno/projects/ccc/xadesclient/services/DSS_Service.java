package com.elreno.projects.ccc.xadesclient.services;

import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

/**
 * 
 * Interface to be implemented by DSS remote services
 * 
 *
 */
public interface DSS_Service<T>
{
	/**
	 * Verifies the XAdES and returns an XAdES-A
	 * 
	 * @param xades the xades to validate
	 * @param numberOfYearsToPersist the number of years to persist the XAdES
	 * @return the new XAdES
	 * @throws XAdESClientCCCException
	 */
	T sign(final T xades,
			final int numberOfYearsToPersist) throws XAdESClientCCCException;
}
