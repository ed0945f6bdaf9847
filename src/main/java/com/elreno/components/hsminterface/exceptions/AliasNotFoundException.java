package com.elreno.components.hsminterface.exceptions;

/**
 * Thrown when the HSM holds no entry under the given alias.
 */
public class AliasNotFoundException extends HsmManagerException {
	private static final long serialVersionUID = -2385641970925432104L;

	public AliasNotFoundException(String message) {
		super(message);
	}

}
