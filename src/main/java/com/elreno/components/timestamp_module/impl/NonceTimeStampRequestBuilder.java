package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampRequestBuilder;
import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;
import com.elreno.components.timestamp_module.exceptions.TimeStampRequestBuildException;
import com.elreno.components.timestamp_module.utils.TimeStampUtils;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;

/**
 * A builder to create a TimeStamp Request. According to the configuration, the request will have a nonce, a certificate request, both or neither of them.
 * 
 */
public class NonceTimeStampRequestBuilder implements TimeStampRequestBuilder
{
	/**
	 * Only read when useNonce is true, so an unknown algorithm name fails at request time, not at
	 * construction.
	 */
	private String nonceRNGAlgorithm;
	private boolean useNonce;
	/**
	 * Sets certReq in the request; AbstractTimeStampTokenVerifier throws for tokens without
	 * certificates, so this matters when that verifier is used.
	 */
	private boolean requestSignerCert;

	/**
	 * Constructs the TimeStampRequestBuilder specifying the RNG algorithm used to create the nonce.
	 * By default, in this builder class, we use SHA1PRNG
	 * 
	 * @param useNonce         Defines if the builder must use a nonce or not
	 * @param requestSignerCert Defines if the builder must request the signer certificate to the TSA or not
	 * @param nonceRNGAlgorithm The algorithm used to generate the nonce
	 */
	public NonceTimeStampRequestBuilder(boolean useNonce, boolean requestSignerCert, String nonceRNGAlgorithm)
	{
		this.useNonce = useNonce;
		this.nonceRNGAlgorithm = nonceRNGAlgorithm;
		this.requestSignerCert = requestSignerCert;
	}

	/**
	 * Constructs the TimeStampRequestBuilder. By default, in this builder class, we use configuration SHA1PRNG algorithm to create the nonce.
	 * 
	 * @param useNonce          Defines if the builder must use a nonce or not
	 * @param requestSignerCert Defines if the builder must request the signer certificate to the TSA or not
	 */
	public NonceTimeStampRequestBuilder(boolean useNonce, boolean requestSignerCert)
	{
		this.useNonce = useNonce;
		this.nonceRNGAlgorithm = "SHA1PRNG";
		this.requestSignerCert = requestSignerCert;
	}

	/**
	 * Constructs the TimeStampRequestBuilder specifying the RNG algorithm used to create the nonce.
	 * By default, in this builder class, we do not request the TSA certificate and we do not use nonce. Nonce is used only if you set useNonce to true.
	 * 
	 * @param nonceRNGAlgorithm The algorithm used to generate the nonce
	 */
	public NonceTimeStampRequestBuilder(String nonceRNGAlgorithm)
	{
		this.useNonce = false;
		this.nonceRNGAlgorithm = nonceRNGAlgorithm;
		this.requestSignerCert = false;
	}

	/**
	 * Constructs the TimeStampRequestBuilder. By default, in this builder class, we use configuration SHA1PRNG algorithm to create the nonce. We do not
	 * request the TSA certificate and we do not use nonce. Nonce is used only if you set useNonce to true.
	 */
	public NonceTimeStampRequestBuilder()
	{
		this.useNonce = false;
		this.nonceRNGAlgorithm = "SHA1PRNG";
		this.requestSignerCert = false;
	}

	public boolean isUseNonce()
	{
		return useNonce;
	}

	public void setUseNonce(boolean useNonce)
	{
		this.useNonce = useNonce;
	}

	public String getNonceRNGAlgorithm()
	{
		return nonceRNGAlgorithm;
	}

	public void setNonceRNGAlgorithm(String nonceRNGAlgorithm)
	{
		this.nonceRNGAlgorithm = nonceRNGAlgorithm;
	}

	public boolean isRequestSignerCert()
	{
		return requestSignerCert;
	}

	public void setRequestSignerCert(boolean requestSignerCert)
	{
		this.requestSignerCert = requestSignerCert;
	}

	/**
	 * Creates a TimeStamp Request.
	 * 
	 * @param data            The data to be digested and submitted to the TSA
	 * @param digestAlgorithm The digest algorithm used to digest the data
	 * @return A request ready to be submitted to a TSA
	 */
	@Override
	public TimeStampRequest createRequest(byte[] data, TimeStampDigestAlgorithm digestAlgorithm)
			throws TimeStampRequestBuildException
	{
		// Empty data is rejected as well as null; only the digest of the data goes into the
		// request, never the data itself.
		if (data == null || data.length < 1 || digestAlgorithm == null)
			throw new TimeStampRequestBuildException("IncorrectInputValues: One or more parameters are null or empty.");

		// generate the request
		TimeStampRequestGenerator reqGen = new TimeStampRequestGenerator();
		reqGen.setCertReq(this.requestSignerCert);
		TimeStampRequest request = null;
		try
		{
			// The nonce is not kept by the builder; it lives in the returned request, which must
			// be the one given to the response verifier for the nonce to be compared.
			if (useNonce)
			{
				request = reqGen.generate(digestAlgorithm.getAlgorithmIdentifier(),
						TimeStampUtils.digest(data, digestAlgorithm), this.createNonce());
			}
			else
			{
				request = reqGen.generate(digestAlgorithm.getAlgorithmIdentifier(),
						TimeStampUtils.digest(data, digestAlgorithm));
			}
		}
		catch (TimeStampBaseException e)
		{
			throw new TimeStampRequestBuildException(e.getMessage(), e);
		}

		if (request == null)
			throw new TimeStampRequestBuildException("An error occurred while generating the TimeStamp Request");

		return request;
	}

	private BigInteger createNonce() throws TimeStampRequestBuildException
	{
		try
		{
			// the generator seeds itself; a time-based seed would make the nonce predictable
			SecureRandom random = SecureRandom.getInstance(this.nonceRNGAlgorithm);

			// A fresh 64-bit random value for each request.
			return BigInteger.valueOf(random.nextLong());
		}
		catch (NoSuchAlgorithmException e)
		{
			// The cause is dropped; only the message about the missing algorithm is kept.
			throw new TimeStampRequestBuildException("NoSuchAlgorithmException: " + e.getMessage());
		}
	}
}
