package com.elreno.components.ccbuilder;

import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;

import java.security.cert.Certificate;
import java.util.Date;

/**
 * 
 * Interface used to validate a Certificate Chain structure.
 * 
 */
public interface CertChainValidator {

	/**
	 * Checks if the received certificates form a valid certificate chain.
	 * 
	 * @param certs
	 *            certificate list to build the chain
	 * @return validation response stating whether the chain is valid
	 * @throws CCValidatorBaseException
	 *             validation exception
	 */
	public ValidationResponse validateChain(Certificate[] certs)
			throws CCValidatorBaseException;

	/**
	 * Checks if the received chain is valid considering the date
	 * 
	 * @param chain
	 *            certificate list
	 * @param date
	 *            considered date
	 * @return validation response stating whether the chain is valid
	 * @throws CCValidatorBaseException
	 *             Exception that is launched when the implementation of
	 *             {@link CertChainValidator} achieves an invalid state.
	 */
	public ValidationResponse validateChain(Certificate[] chain, Date date)
			throws CCValidatorBaseException;

}
