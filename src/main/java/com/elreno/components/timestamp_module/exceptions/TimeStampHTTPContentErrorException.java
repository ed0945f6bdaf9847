package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the HTTP exception to signal errors related with the HTTP content.
 *
 */
public class TimeStampHTTPContentErrorException extends TimeStampRequesterException
{
	/**
	 * Extends the requester exception, so catching TimeStampRequesterException also takes content
	 * errors such as a wrong Content-Type.
	 */
	private static final long serialVersionUID = 1L;

	public TimeStampHTTPContentErrorException()
	{
		super();
	}

	public TimeStampHTTPContentErrorException(String message)
	{
		super(message);
	}

	public TimeStampHTTPContentErrorException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
