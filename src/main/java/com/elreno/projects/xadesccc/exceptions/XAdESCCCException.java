/*
 * Checked exception thrown by the XAdES-CCC service layer, with an optional message and underlying
 * cause.
 */
package com.elreno.projects.xadesccc.exceptions;

public class XAdESCCCException extends Exception {

    private static final long serialVersionUID = 2681196473267628781L;

    public XAdESCCCException() {
    }

    public XAdESCCCException(String message) {
        super(message);
    }

    public XAdESCCCException(String message, Throwable t) {
        super(message, t);
    }
}
