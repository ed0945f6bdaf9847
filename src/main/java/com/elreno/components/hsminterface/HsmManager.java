/*
 * Declares what callers can do with a hardware security module: open and close a connection,
 * generate key pairs under string aliases, build certificate requests, store and read certificate
 * chains, sign, encrypt and decrypt, fetch random bytes, and delete or look up aliases. The alias
 * returned by generateKeyPair is the handle passed to the later key operations. getPublicKey,
 * containsAlias and signNoHash also declare NotImplementedException, so an implementation may
 * refuse them.
 */
package com.elreno.components.hsminterface;

import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.hsminterface.exceptions.NotImplementedException;

import java.security.PublicKey;
import java.security.cert.Certificate;

public interface HsmManager {

	public void connect() throws HsmManagerException;

	public void disconnect() throws HsmManagerException;
	
	public boolean isConnected();
	
	/**
	 * 
	 * @return The generated alias
	 * @throws HsmManagerException
	 */
	public String generateKeyPair() throws HsmManagerException ;

	/**
	 * 
	 * @param alias -- If not null, set the alias for this key, if null, generate one.
	 * @return the generated alias.
	 * @throws HsmManagerException
	 */
	public String generateKeyPair( String alias ) throws HsmManagerException ;
	
	public byte[] getCertificateRequest(String alias) throws HsmManagerException;

	public Certificate[] getCertificateChain(String ksAlias) throws HsmManagerException;
	
	public void setCertificateChain(String alias, Certificate[] certChain) throws HsmManagerException;

	public byte[] sign(byte[] plain, String alias) throws HsmManagerException;
	public byte[] encrypt(byte[] plain,String algorithm,String alias) throws HsmManagerException;
	public byte[] decrypt(byte[] cyph,String algorithm,String alias) throws HsmManagerException;
	
	public void deleteAlias(String alias) throws HsmManagerException;

	public PublicKey getPublicKey( String alias ) throws NotImplementedException, HsmManagerException;

	public String getHashAlgo() throws HsmManagerException;

	public String getCriptoAlgo() throws HsmManagerException;

	public boolean containsAlias( String alias ) throws NotImplementedException, HsmManagerException;

	public byte[] signNoHash(byte[] plain, String alias) throws NotImplementedException, HsmManagerException;

	public byte[] getRandom( int tamanho ) throws HsmManagerException;

	public byte[] encryptSymmetric(byte[] plain, String alias) throws HsmManagerException;
	
}
