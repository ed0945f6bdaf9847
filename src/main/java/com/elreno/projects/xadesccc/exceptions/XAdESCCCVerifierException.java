package com.elreno.projects.xadesccc.exceptions;

public class XAdESCCCVerifierException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * Default Constructor.
     * </p>
     */
    public XAdESCCCVerifierException() {
    }

    /**
     * <p>
     * Constructor with custom message to be used by the implementing class.
     * </p>
     *
     * @param message with exception
     */
    public XAdESCCCVerifierException(String message) {
        super(message);
    }

    /**
     * Keeps the originating cause, so its stack trace survives when lower-level errors are
     * wrapped.
     */
    public XAdESCCCVerifierException(String message, Throwable t) {
        super(message, t);
    }
}
