package com.elreno.components.hsminterface.exceptions;

/**
 * Subclass of HsmManagerException, so a catch of the base type also handles an existing alias.
 */
public class AliasAlreadyExists extends HsmManagerException {
/**	Thrown during the HSM generate pair, when the alias already exists
 * 
 */
	private static final long serialVersionUID = -5656745084461066287L;

	public AliasAlreadyExists() {
		super();
	}

	public AliasAlreadyExists(String message, Throwable cause) {
		super(message, cause);
	}

	public AliasAlreadyExists(String message) {
		super(message);
	}

	public AliasAlreadyExists(Throwable cause) {
		super(cause);
	}

	
	
}
