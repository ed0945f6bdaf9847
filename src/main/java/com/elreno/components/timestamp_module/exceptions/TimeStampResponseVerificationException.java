package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the base exception that signals exceptions that occurred during the TimeStamp Response
 * verification phase.
 *
 */
public class TimeStampResponseVerificationException extends TimeStampBaseException
{
	/**
	 * The abstract verifier throws it only for null arguments; failed checks come back inside the
	 * TimeStampModuleResponse instead.
	 */
	private static final long serialVersionUID = 1L;

	public TimeStampResponseVerificationException()
	{
		super();
	}

	public TimeStampResponseVerificationException(String message)
	{
		super(message);
	}

	public TimeStampResponseVerificationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
