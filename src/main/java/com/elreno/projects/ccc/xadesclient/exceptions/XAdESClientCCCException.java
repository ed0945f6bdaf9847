/*
 * Checked exception thrown by the client operations, which can carry a message and the underlying
 * cause.
 */
package com.elreno.projects.ccc.xadesclient.exceptions;

public class XAdESClientCCCException extends Exception 
{
	private static final long serialVersionUID = 7705819345509623741L;

	public XAdESClientCCCException() 
	{
		super();
	}

	public XAdESClientCCCException(String message) 
	{
		super(message);
	}

	public XAdESClientCCCException(String message, Throwable t)
	{
		super(message, t);
	}

}
