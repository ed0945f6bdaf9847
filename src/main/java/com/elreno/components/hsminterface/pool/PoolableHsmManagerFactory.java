package com.elreno.components.hsminterface.pool;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.HsmManagerFactory;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * This factory controls the lifecycle of pooled objects.
 *
 */
public class PoolableHsmManagerFactory implements PoolableObjectFactory{
	private HsmManagerFactory factory;
	public HsmManagerFactory getFactory() {
		return factory;
	}
	public void setFactory(HsmManagerFactory factory) {
		this.factory = factory;
	}
	/**
	 * Initialize an instance to be returned by the pool. This method is called every time an object is extracted from the pool. 
	 * If initialize fails, or validateObject returns false, the instance is not returned to the pool, is invalidated, and a new instance is created to satisfy the request.
	 */
	public void activateObject(Object obj) throws Exception {
		try{

			// An instance that reports itself disconnected is reconnected before it is handed out.
			// Objects that are not HsmManager pass through untouched.
			if((obj instanceof HsmManager) && !((HsmManager)obj).isConnected()){
				((HsmManager)obj).connect();
			}
		}catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Destroys an instance no longer needed by the pool.
	 */
	public void destroyObject(Object obj) throws Exception {
		try{
			// Only connected instances are disconnected, so destroying one that never connected
			// does nothing.
			if((obj instanceof HsmManager) && ((HsmManager)obj).isConnected()){
				((HsmManager)obj).disconnect();
			}
		}catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Creates an instance that can be returned by the pool.
	 * @return an instance from the factory
	 * @throws Exception if there is a problem creating a new instance, this will be propagated to the code requesting an object.
	 */
	public Object makeObject() throws Exception {
		try{
			// New instances are connected at creation, so validateObject accepts them. A failure
			// propagates to the borrower and nothing is pooled.
			HsmManager hsm = factory.getInstance();
			hsm.connect();
			return hsm;
		}catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Uninitialize an instance to be returned to the idle object pool.
	 */
	public void passivateObject(Object obj) throws Exception {
	}

	/**
	 * Ensures that the instance is safe to be returned by the pool. Returning false will cause the object to be destroyed.
	 */
	public boolean validateObject(Object obj) {
		// Any error during the check counts as invalid, so the pool discards the instance.
		try {
			if((obj instanceof HsmManager)){
				return ((HsmManager)obj).isConnected();
			}else{
				return false;
			}
		}
		catch (Throwable t) {
			return false;
		}
	}

}
