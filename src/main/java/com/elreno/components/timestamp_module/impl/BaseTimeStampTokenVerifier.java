package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampError;
import com.elreno.components.timestamp_module.TimeStampTokenVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;

import java.security.cert.X509Certificate;

/**
 * A base implementation of a tokenVerifier. NOTE: Nothing is verified. In this verifier we simply trust the timestamp token returned by the TSA. Do not use
 * this in a real environment.
 * 
 *
 */
public class BaseTimeStampTokenVerifier extends AbstractTimeStampTokenVerifier implements TimeStampTokenVerifier
{
	/**
	 * Can throw because the superclass builds its CertificateFactory during construction.
	 */
	public BaseTimeStampTokenVerifier() throws TimeStampTokenVerificationException
	{
		super();
	}

	/**
	 * NOTE: Nothing is verified. In this verifier we simply trust the timestamp token returned by the TSA. Do not use this in a real environment.
	 */
	@Override
	protected TimeStampError verifyTrust(X509Certificate[] signerChain)
	{
		// Only chain trust is skipped; verifyTimeStamp still checks the token signature against
		// the first certificate.
		return new TimeStampError(TimeStampError.ErrorCode.NO_ERRORS);
	}
}
