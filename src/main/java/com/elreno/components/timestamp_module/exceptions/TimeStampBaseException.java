package com.elreno.components.timestamp_module.exceptions;

/**
 * Defines the base exception for all the TimeStamp request/response exceptions.
 *
 */
public class TimeStampBaseException extends Exception
{
	/**
	 * Checked root of every module exception, so a single catch of this type covers request build,
	 * send and verification failures alike.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Default constructor
	 */
	public TimeStampBaseException()
	{
	}

	/**
	 * Constructor specifying an error message
	 * 
	 * @param message The specific exception message
	 */
	public TimeStampBaseException(String message)
	{
		super(message);
	}

	/**
	 * Constructor specifying the error message and the root cause/Throwable
	 * 
	 * @param message The specific exception message
	 * @param cause   The root exception cause
	 */
	public TimeStampBaseException(String message, Throwable cause)
	{
		// Subclasses pass their cause through here so the original failure stays reachable through
		// getCause.
		super(message, cause);
	}
}
