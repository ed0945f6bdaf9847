/*
 * Hands out HsmManager instances while keeping the implementing class hidden.
 */
package com.elreno.components.hsminterface;

import com.elreno.components.hsminterface.exceptions.HsmManagerException;

public interface HsmManagerFactory {

	public HsmManager getInstance() throws HsmManagerException;
	
}
