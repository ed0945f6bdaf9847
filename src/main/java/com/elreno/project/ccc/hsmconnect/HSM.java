package com.elreno.project.ccc.hsmconnect;

import java.security.cert.Certificate;

import com.elreno.project.ccc.hsmconnect.exceptions.HSMException;

/**
 * The HSM that signs for the CCC, keyed by alias.
 */
public interface HSM {

	/**
	 * Signs the data with the private key under the alias.
	 */
	byte[] signWith(String alias, byte[] data) throws HSMException;

	/**
	 * The certificate chain of the alias, its own certificate first.
	 */
	Certificate[] getChainFor(String alias) throws HSMException;

}
