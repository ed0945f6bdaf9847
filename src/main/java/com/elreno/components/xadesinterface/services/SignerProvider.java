package com.elreno.components.xadesinterface.services;

import com.elreno.components.xadesinterface.exceptions.XadesException;

import java.security.cert.X509Certificate;

/**
 * Defines behavior of signing providers
 * 
 * 
 */
public interface SignerProvider extends SignatureService {

	/**
	 * Generates CMS Signature of the provided bytes
	 * 
	 * @param dataToSign
	 *            Data that will be signed
	 * @param alias
	 *            Alias of the certificate
	 * @return CMS Signature of the provided data
	 * @throws XadesException
	 *             Any error while generating the signature
	 */
	public byte[] sign(byte[] dataToSign, String alias) throws XadesException;

	/**
	 * Generates certificate chain of the provided alias certificate
	 * 
	 * @param alias
	 *            Alias of the certificate
	 * @return Certificate chain of the provided alias certificate
	 * @throws XadesException
	 */
	public X509Certificate[] retrieveCertChain(String alias)
			throws XadesException;
}
