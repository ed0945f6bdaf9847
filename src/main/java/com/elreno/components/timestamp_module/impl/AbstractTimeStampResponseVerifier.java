package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampError;
import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampResponseVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampResponseVerificationException;
import com.elreno.components.timestamp_module.utils.TimeStampUtils;

import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;

/**
 * The abstract functionality of a Timestamp response verifier. Extend this class if you need customized verification of the TimeStampToken.
 *
 */
public abstract class AbstractTimeStampResponseVerifier implements TimeStampResponseVerifier
{

	/**
	 * Checks the validity of the TimeStampToken returned by the TimeStampingAuthority. The trust model, the timestamp content hash verification, etc... must
	 * be implemented in subclasses.
	 * 
	 * @param request  The request
	 * @param response The response received for the request
	 */
	@Override
	public TimeStampModuleResponse verifyResponse(TimeStampResponse response, TimeStampRequest request)
			throws TimeStampResponseVerificationException
	{
		// Only null arguments throw; every failed check below is reported in the returned
		// TimeStampModuleResponse along with whatever token the response holds.
		if (response == null || request == null)
			throw new TimeStampResponseVerificationException("IncorrectInputValues: One or more parameters are null");

		// check the response status. If no errors we will get the TimeStampToken as
		// expected
		TimeStampError error = TimeStampUtils.checkResponseStatus(response.getStatus());

		// Status is checked before validate so a refused request keeps the TSA's own error code
		// instead of being reported as INVALID_RESPONSE.
		if (error.getErrorCode() != TimeStampError.ErrorCode.NO_ERRORS)
		{
			return new TimeStampModuleResponse(error, response.getTimeStampToken());
		}

		// validate the response against the request using BC TimeStampResponse
		// validation method. If no error proceed with custom verification
		try
		{
			// Needs the same request object that was sent, because the response is compared
			// against its content, including any nonce.
			response.validate(request);
		}
		catch (TSPException e)
		{
			return new TimeStampModuleResponse(
					new TimeStampError(TimeStampError.ErrorCode.INVALID_RESPONSE, "The response doesn't match the request"),
					response.getTimeStampToken());
		}

		// custom verification
		return verifyTimeStampToken(request, response.getTimeStampToken());
	}

	/**
	 * Custom TimeStampToken verification
	 * 
	 * @param request        The request
	 * @param timeStampToken The TimeStampToken of the response
	 */
	public abstract TimeStampModuleResponse verifyTimeStampToken(TimeStampRequest request, TimeStampToken timeStampToken)
			throws TimeStampResponseVerificationException;

}
