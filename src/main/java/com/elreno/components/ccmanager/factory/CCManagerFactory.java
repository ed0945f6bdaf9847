/*
 * Chooses the CCManager implementation: only a DataBaseX509Array paired with the "SUN" provider
 * name yields a BasicCCManager, and every other combination throws CCManagerFactoryException.
 */
package com.elreno.components.ccmanager.factory;

import com.elreno.components.ccmanager.CCManager;
import com.elreno.components.ccmanager.DataBase;
import com.elreno.components.ccmanager.constants.Constants;
import com.elreno.components.ccmanager.exceptions.CCManagerException;
import com.elreno.components.ccmanager.exceptions.CCManagerFactoryException;
import com.elreno.components.ccmanager.impl.AlgorithmsManager;
import com.elreno.components.ccmanager.impl.BasicCCManager;
import com.elreno.components.ccmanager.impl.DataBaseX509Array;

/**
 * 
 * This class is responsible to generate a {@link CCManager} implementation
 * based on a database and {@link AlgorithmsManager}
 * 
 *
 */

public class CCManagerFactory {

	public static CCManager newInstance(DataBase dt, String config, AlgorithmsManager am, String provider)
			throws CCManagerException, CCManagerFactoryException {
		
		// A null AlgorithmsManager is replaced with a default instance, so callers may skip
		// withAlgorithms.
		if (am == null) {
			am = new AlgorithmsManager();
		}

		// Exact class-name comparison, so a subclass of DataBaseX509Array is rejected; dt and
		// provider must not be null.
		if (dt.getClass().getName().equals(DataBaseX509Array.class.getName())) {
			// If sun provider was selected
			if (provider.equals(Constants.SUN_PROVIDER)) {

				return new BasicCCManager((DataBaseX509Array) dt, config, am);
			}else {
				throw new CCManagerFactoryException("Unknown Provider");
			}

		} else {
			throw new CCManagerFactoryException("Certificate Database unknown type");
		}

	}
}
