/*
 * Checked HsmManagerException subtype with no fields beyond its serial id. Its constructors
 * forward message and cause unchanged, so callers can catch it apart from the base type.
 */
package com.elreno.components.hsminterface.exceptions;

public class CertificateKeyMatchException extends HsmManagerException {

	private static final long serialVersionUID = 4272205136618341059L;

	public CertificateKeyMatchException() {
		super();
	}

	public CertificateKeyMatchException(String message, Throwable cause) {
		super(message, cause);
	}

	public CertificateKeyMatchException(String message) {
		super(message);
	}

	public CertificateKeyMatchException(Throwable cause) {
		super(cause);
	}

}
