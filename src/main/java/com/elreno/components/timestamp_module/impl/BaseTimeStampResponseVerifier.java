package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampResponseVerifier;

import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampToken;

/**
 * A base implementation of a timestamp response verifier. NOTE: Nothing is verified. In this verifier we simply trust the response returned by the TSA. Do not
 * use this in a real environment.
 * 
 * 
 */
public class BaseTimeStampResponseVerifier extends AbstractTimeStampResponseVerifier implements TimeStampResponseVerifier
{
	/**
	 * NOTE: Nothing is verified. In this verifier we simply trust the response returned by the TSA. Do not use this in a real environment.
	 */
	@Override
	public TimeStampModuleResponse verifyTimeStampToken(TimeStampRequest request, TimeStampToken timeStampToken)
	{
		// Status and request matching still run in the superclass verifyResponse; only the further
		// token checks are skipped here.
		return new TimeStampModuleResponse(timeStampToken);
	}
}
