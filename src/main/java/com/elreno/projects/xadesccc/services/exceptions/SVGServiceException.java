/*
 * Checked exception for the SVG service layer, with the three usual constructors: none, a message,
 * or a message and a cause.
 */
package com.elreno.projects.xadesccc.services.exceptions;

public class SVGServiceException extends Exception {

    private static final long serialVersionUID = -8930640191225353594L;

    public SVGServiceException() {
        super();
    }

    public SVGServiceException(final String message) {
        super(message);
    }

    public SVGServiceException(final String message, final Throwable t) {
        super(message, t);
    }

}
