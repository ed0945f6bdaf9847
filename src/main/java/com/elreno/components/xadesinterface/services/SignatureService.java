package com.elreno.components.xadesinterface.services;

/**
 * Defines generic behavior of the interface
 * 
 * 
 */
public interface SignatureService {
	// does nothing.
}
