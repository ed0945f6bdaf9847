package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the base exception that signals exceptions that occurred during a TimeStampToken
 * verification phase.
 *
 */
public class TimeStampTokenVerificationException extends TimeStampBaseException
{

	/**
	 * Signals that verification could not run at all; a token failing a check is returned as an
	 * error response instead.
	 */
	private static final long serialVersionUID = 1L;

	public TimeStampTokenVerificationException()
	{
		super();
	}

	public TimeStampTokenVerificationException(String message)
	{
		super(message);
	}

	public TimeStampTokenVerificationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
