package com.elreno.components.hsminterface.exceptions;

/**
 * Thrown by an HsmManager that does not offer the called operation.
 */
public class NotImplementedException extends HsmManagerException {
	private static final long serialVersionUID = 3092818244781466925L;

	public NotImplementedException() {
		super();
	}

}
