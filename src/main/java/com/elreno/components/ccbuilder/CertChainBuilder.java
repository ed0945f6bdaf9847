package com.elreno.components.ccbuilder;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;

import java.security.cert.Certificate;

/**
 * Interface used to build a certificate chain from a given X.509 Certificate to
 * the trusted root CA Certificate.
 */
public interface CertChainBuilder {

	/**
	 * Extracts this certificate's certificate tree in order to obtain the
	 * Certificate Chain
	 * 
	 * @param cert
	 *            Certificate whose chain we are interested in
	 * @return array of certificates representing the Certificate Chain
	 * @throws CCBuilderBaseException
	 *             if the chain cannot be built
	 */
	public Certificate[] buildCompleteCC(final Certificate cert)
			throws CCBuilderBaseException;

	/**
	 * Builds a Certificate Chain from the given array of certificates
	 * 
	 * @param certs
	 *            array of certificates that are possible leaves of the
	 *            certificate chain we are looking for
	 * @return array of certificates representing a Certificate Chain
	 * @throws CCBuilderBaseException
	 *             if the chain cannot be built
	 */
	public Certificate[] buildCompleteCC(final Certificate[] certs)
			throws CCBuilderBaseException;
}
