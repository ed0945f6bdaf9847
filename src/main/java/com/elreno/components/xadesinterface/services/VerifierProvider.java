package com.elreno.components.xadesinterface.services;

import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

import java.security.PublicKey;

/**
 * Defines behavior of verifying providers
 * 
 * 
 */
public interface VerifierProvider<R> extends SignatureService {

	/**
	 * Validates signature integrity
	 * 
	 * @param signatureValue
	 *            The signature value to validate
	 * @param toSign
	 *            Data that has to match the signed data
	 * @param pubKey
	 *            Public Key to validate the signature
	 * @return Generic response of the result of the validation
	 * @throws XadesVerificationException
	 */
	public R validate(byte[] signatureValue, byte[] toSign, PublicKey pubKey)
			throws XadesVerificationException;
}
