package com.elreno.components.timestamp_module.exceptions;

/**
 * Specialization of the base exception to signal exceptions that occurred during the TimeStamp Request send phase.
 * Among others, these exceptions can be: Socket, IO, Network, HTTP(S)...  
 *
 */
public class TimeStampRequesterException extends TimeStampBaseException
{
	/**
	 * Parent of both HTTP exceptions; sendRequest also throws it directly for null input, bad URIs
	 * and generic IOExceptions.
	 */
	private static final long serialVersionUID = 1L;

	public TimeStampRequesterException()
	{
		super();
	}

	public TimeStampRequesterException(String message)
	{
		super(message);
	}

	public TimeStampRequesterException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
