/*
 * Signals HTTP-level failures in the send phase, such as a non-200 status or a timeout; it extends
 * the requester exception, so handlers of that also catch this.
 */
package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the base exception to signal HTTP exceptions.
 *
 */
public class TimeStampHTTPErrorException extends TimeStampRequesterException
{
	private static final long serialVersionUID = 1L;

	public TimeStampHTTPErrorException()
	{
		super();
	}

	public TimeStampHTTPErrorException(String message)
	{
		super(message);
	}

	public TimeStampHTTPErrorException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
