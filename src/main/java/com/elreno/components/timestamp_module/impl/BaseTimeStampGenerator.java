package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampGenerator;
import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampRequestBuilder;
import com.elreno.components.timestamp_module.TimeStampRequester;
import com.elreno.components.timestamp_module.TimeStampResponseVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;

import java.io.IOException;

import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;

/**
 * The normal timestamping generator. This class is comprised of the TimeStampRequestBuilder, TimeStampRequester and TimeStampResponseVerifier controllers.
 * You set these according to the requirements you want and use the generateTimeStamp method to generate a timestamp.
 * 
 */
public class BaseTimeStampGenerator implements TimeStampGenerator
{
	/**
	 * All three collaborators must be set, by constructor or setters, before generateTimeStamp;
	 * the no-arg constructor leaves them null.
	 */
	private TimeStampRequestBuilder builder;
	private TimeStampRequester requester;
	private TimeStampResponseVerifier verifier;

	public BaseTimeStampGenerator(TimeStampRequestBuilder builder, TimeStampRequester requester, TimeStampResponseVerifier verifier)
	{
		this.builder = builder;
		this.requester = requester;
		this.verifier = verifier;
	}

	public BaseTimeStampGenerator()
	{
	}

	public TimeStampRequestBuilder getBuilder()
	{
		return builder;
	}

	public void setBuilder(TimeStampRequestBuilder builder)
	{
		this.builder = builder;
	}

	public TimeStampRequester getRequester()
	{
		return requester;
	}

	public void setRequester(TimeStampRequester requester)
	{
		this.requester = requester;
	}

	public TimeStampResponseVerifier getVerifier()
	{
		return verifier;
	}

	public void setVerifier(TimeStampResponseVerifier verifier)
	{
		this.verifier = verifier;
	}

	/**
	 * The standard timestamp generation. Requests a TimeStamp Token to the TSA. The response will be verified and the result returned to the caller.
	 * 
	 * @param data            The data to be timestamped by the TSA
	 * @param digestAlgorithm The digest algorithm used to digest the data
	 * @return The result of the verification of the response returned by the TSA
	 */
	@Override
	public TimeStampModuleResponse generateTimeStamp(byte[] data, TimeStampDigestAlgorithm digestAlgorithm)
			throws TimeStampBaseException
	{
		// TSPException and IOException come from encoding the request and parsing the TSA reply;
		// module exceptions from the builder, requester and verifier pass through unwrapped. The
		// same request object goes to the verifier so the reply can be matched against it.
		try
		{
			// generate the request
			TimeStampRequest request = builder.createRequest(data, digestAlgorithm);

			// send the request receive the response
			TimeStampResponse response = new TimeStampResponse(requester.sendRequest(request.getEncoded()));

			// verify the timestamp and return the response of the operation
			return verifier.verifyResponse(response, request);

		}
		catch (TSPException e)
		{
			throw new TimeStampBaseException("TSPException: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new TimeStampBaseException("IOException: " + e.getMessage(), e);
		}
	}
}
