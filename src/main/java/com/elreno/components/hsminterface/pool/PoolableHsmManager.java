/*
 * Presents a pool of managers as a single manager. Each operation borrows an instance from
 * objectPool, calls the same method on it and gives it back in a finally block, so no instance is
 * held between calls. The pool's factory creates and connects the instances, while connect and
 * disconnect here only change a local flag, with disconnect also clearing the pool. Failures
 * mostly surface as BorrowObjectException, except in containsAlias, which maps exceptions its own
 * way.
 */
package com.elreno.components.hsminterface.pool;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.exceptions.BorrowObjectException;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.hsminterface.exceptions.NotImplementedException;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.NoSuchElementException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool.ObjectPool;

public class PoolableHsmManager implements HsmManager 
{
	private Log log = LogFactory.getLog(PoolableHsmManager.class);
	/**
	 * Must be set before any operation. While it is null, borrowObject raises a
	 * NullPointerException, which the catch blocks wrap like any other failure.
	 */
	private ObjectPool objectPool = null;

	/**
	 * Tracks only calls to connect and disconnect on this wrapper, not the state of the pooled
	 * instances.
	 */
	private boolean connected;


	public ObjectPool getObjectPool() {
		return objectPool;
	}

	public void setObjectPool(ObjectPool objectPool) {
		this.objectPool = objectPool;
	}

	public byte[] decrypt(byte[] data, String cipherTransform, String alias) throws HsmManagerException
	{
		HsmManager hsm = null;
		byte[] result = null;

		try {
			// If borrowing fails, hsm stays null and the inner try is never entered, so nothing is
			// returned to the pool. The outer catch takes Throwable, so an HsmManagerException
			// from the delegate, rethrown unchanged just below, is still rewrapped as
			// BorrowObjectException with the original as cause. Every method down to sign, plus
			// signNoHash, getRandom and encryptSymmetric, follows this same sequence.
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.decrypt(data, cipherTransform, alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				// Returning is guarded separately so that an error from returnObject is only
				// logged and does not replace the result or the delegate's exception.
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}



	public void deleteAlias(String alias)throws HsmManagerException {
		HsmManager hsm = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// No result to pass back, but the instance still goes back to the pool through the
				// finally even when the delete fails.
				hsm.deleteAlias(alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
	}

	public byte[] encrypt(byte[] data, String cipherTransform, String alias) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.encrypt(data, cipherTransform, alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;			
	}

	public String generateKeyPair() throws HsmManagerException {
		HsmManager hsm = null;
		String result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.generateKeyPair();
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}

	public String generateKeyPair(String alias) throws HsmManagerException {
		HsmManager hsm = null;
		String result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.generateKeyPair(alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}

	public Certificate[] getCertificateChain(String alias) throws HsmManagerException {
		HsmManager hsm = null;
		Certificate[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.getCertificateChain(alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;

	}

	public byte[] getCertificateRequest(String alias) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.getCertificateRequest(alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;

	}

	public void setCertificateChain(String alias, Certificate[] chain) throws HsmManagerException {
		HsmManager hsm = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				hsm.setCertificateChain(alias, chain);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}

	}

	public byte[] sign(byte[] data, String alias) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.sign(data, alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;	
	}

	/**
	 * Only sets the flag. Pooled instances are connected by the pool's factory when it creates or
	 * activates them, not here.
	 */
	public void connect() throws HsmManagerException {
		synchronized(this){
			this.connected = true;
		}
	}

	/**
	 * clear drops the idle instances. With PoolableHsmManagerFactory as the pool's factory, each
	 * dropped instance goes through destroyObject, which disconnects it if connected. Instances
	 * borrowed at that moment are not touched. If clear fails, the flag is still set to false
	 * before the error is logged and rethrown.
	 */
	public void disconnect() throws HsmManagerException {
		try{
			objectPool.clear();
			synchronized(this){
				this.connected = false;
			}
		}catch (Exception e) {
			log.error(e.getMessage(), e);
			this.connected = false;
			throw new HsmManagerException(e.getMessage(),e);
		}
	}

	public boolean isConnected() {
		return this.connected;
	}

	public PublicKey getPublicKey(String alias) throws NotImplementedException,  HsmManagerException {
		HsmManager hsm = null;
		PublicKey result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// The inner catch takes any Exception, so a NotImplementedException from the
				// delegate becomes an HsmManagerException here and then a BorrowObjectException,
				// despite the throws clause. getCriptoAlgo and getHashAlgo below behave the same
				// way.
				result = hsm.getPublicKey(alias);
			} catch (Exception e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}

	public String getCriptoAlgo() throws HsmManagerException {
		HsmManager hsm = null;
		String result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// The value comes from whichever instance was borrowed, so it matches this wrapper
				// only while all pooled instances share one configuration.
				result = hsm.getCriptoAlgo();
			} catch (Exception e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}

	public String getHashAlgo() throws HsmManagerException {
		HsmManager hsm = null;
		String result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.getHashAlgo();
			} catch (Exception e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}
	/**
	 * Handles exceptions differently from the other methods. Pool exhaustion
	 * (NoSuchElementException) and a closed pool (IllegalStateException) are logged and wrapped in
	 * HsmManagerException. Any other Exception, including one from the delegate, is also wrapped
	 * in HsmManagerException rather than BorrowObjectException, and an Error is not caught at all.
	 */
	public boolean containsAlias(String alias) throws NotImplementedException,HsmManagerException {
		HsmManager hsm = null;
		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// The return still runs the finally, so the instance is back in the pool before
				// the boolean reaches the caller.
				return hsm.containsAlias(alias);
			}finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		} catch(NoSuchElementException e){
			log.error(e.getMessage(),e);
			throw new HsmManagerException (e);
		} catch(IllegalStateException e){
			log.error(e.getMessage(),e);
			throw new HsmManagerException (e);
		} catch (Exception e) {
			// Checked before the generic wrap so that an unsupported operation reaches the caller
			// unchanged, only logged as a warning, and can be told apart from a real failure.
			if(e instanceof NotImplementedException){
				NotImplementedException notImplException = (NotImplementedException) e;
				log.warn("This HSM implementation does not implements the method containsAlias");
				throw notImplException;
			}
			log.error(e.getMessage(),e);
			throw new HsmManagerException(e);
		}
	}

	public byte[] signNoHash(byte[] data, String alias) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				result = hsm.signNoHash(data, alias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}
	public byte[] getRandom(int size) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// size is passed through without checks, so its valid range and the handling of
				// zero or negative values depend on the borrowed instance.
				result = hsm.getRandom(size);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;

	}
	public byte[] encryptSymmetric(byte[] input, String motherKeyAlias) throws HsmManagerException {
		HsmManager hsm = null;
		byte[] result = null;

		try {
			hsm = (HsmManager) objectPool.borrowObject();
			try	{
				// The key alias is only forwarded, so whether it exists is checked by the borrowed
				// instance, and any failure there surfaces as BorrowObjectException.
				result = hsm.encryptSymmetric(input, motherKeyAlias);
			} catch (HsmManagerException e) {
				throw e;
			} catch (Throwable e) {
				throw new HsmManagerException(e.getMessage(),e);
			} finally {
				try	{
					objectPool.returnObject(hsm);
				}	catch (Throwable t){
					log.error("Error invalidating object ", t);
				}
			}
		}
		catch (Throwable e)	{
			throw new BorrowObjectException(e.getMessage(), e);
		}
		return result;
	}

	
}
