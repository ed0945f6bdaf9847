/*
 * Checked exception for failures while talking to a timestamp service; it carries an optional
 * message and cause and adds no state of its own.
 */
package com.elreno.components.xadest.exceptions;

import com.elreno.components.xadesinterface.exceptions.XadesException;

/**
 * Error thrown during timestamp service communication
 *
 */
public class TimeStampServiceException extends XadesException {
	private static final long serialVersionUID = 2937604371978312525L;

	public TimeStampServiceException() {
        super();
    }

    public TimeStampServiceException(String message) {
        super(message);
    }

    public TimeStampServiceException(String message, Throwable t) {
        super(message, t);

    }
}
