package com.elreno.components.ccmanager;

import com.elreno.components.ccmanager.exceptions.CCManagerException;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * 
 * This interface represents a CC manager, which allows interact with Portuguese
 * CC, using different technologies (i.e. PKCS#11). To support different
 * technologies just implement this interface.
 * 
 */
public interface CCManager {
	/**
	 * 
	 * @return the CC signature public key
	 * @throws CCManagerException
	 */
	public X509Certificate getSignPublicKey() throws CCManagerException;

	/**
	 * 
	 * @return the CC authentication public key
	 * @throws CCManagerException
	 */
	public X509Certificate getAuthPublicKey() throws CCManagerException;

	/**
	 * 
	 * @param alias alias to identify the correct chain
	 * @return returns an array of @Certificate objects related with signature key
	 * @throws CCManagerException
	 */
	public Certificate[] getCompleteCertificateChain(String alias) throws CCManagerException;

	/**
	 * 
	 * @param data data to sign
	 * @param pinCode CC pin code to be used in sign the data
	 * @return bytes array with signature
	 * @throws CCManagerException 
	 */
	byte[] sign(byte[] data, String pinCode) throws CCManagerException;

	/**
	 * 
	 * 
	 * @return the alias to identify the Sign key
	 * @throws CCManagerException 
	 */	
	public String getSignAlias() throws CCManagerException;
	
	/**
	 * 
	 * 
	 * @return the alias to identify the Authenticate key
	 * @throws CCManagerException 
	 */
	public String getAuthenticateAlias() throws CCManagerException;
}
