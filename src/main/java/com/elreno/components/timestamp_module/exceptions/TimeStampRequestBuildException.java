package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the base exception to signal exceptions that occurred
 * during the Request build phase.
 *
 */
public class TimeStampRequestBuildException extends TimeStampBaseException
{
	/**
	 * Thrown by the request builder for empty data, a null algorithm, a failed digest or an
	 * unknown nonce RNG algorithm.
	 */
	private static final long serialVersionUID = 1L;

	public TimeStampRequestBuildException()
	{
		super();
	}

	public TimeStampRequestBuildException(String message)
	{
		super(message);
	}

	public TimeStampRequestBuildException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
