/*
 * Holds the settings for a keystore-file backed manager. Setters fill the fields first, then each
 * getInstance call validates them with checkRequiredParameters, logs them and copies them onto a
 * new PKCS12HsmManagerImpl. Nothing is cached, so every call builds a separate instance, and that
 * instance is returned without connect having been called.
 */
package com.elreno.components.hsminterface.impl.pkcs12;

import com.elreno.components.hsminterface.HsmManagerFactory;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HsmManagerFactory for PKCS12 accounts
 */
public class PKCS12HsmManagerFactory implements HsmManagerFactory{

	private Log log = LogFactory.getLog(PKCS12HsmManagerFactory.class);
	private String filepath;
	/**
	 * These two have defaults, so checkRequiredParameters does not check them and they reach the
	 * manager with a value unless a setter overrides them.
	 */
	private String hashAlgo = "SHA1";
	private int keySizeBits = 2048;
	private String keystorePassword;
	private String keyStoreType;
	private String provider;
	private String criptoAlgo;
	private String initVector;

	public String getInitVector() {
		return initVector;
	}
	public void setInitVector(String initVector) {
		this.initVector = initVector;
	}	
	public String getCriptoAlgo() {
		return criptoAlgo;
	}
	public void setCriptoAlgo(String criptoAlgo) {
		this.criptoAlgo = criptoAlgo;
	}	
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getHashAlgo() {
		return hashAlgo;
	}
	public void setHashAlgo(String hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
	public int getKeySizeBits() {
		return keySizeBits;
	}
	public void setKeySizeBits(int keySizeBits) {
		this.keySizeBits = keySizeBits;
	}
	public String getKeystorePassword() {
		return keystorePassword;
	}
	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getKeyStoreType() {
		return keyStoreType;
	}
	public void setKeyStoreType(String keyStoreType) {
		this.keyStoreType = keyStoreType;
	}
	@Override
	public PKCS12HsmManagerImpl getInstance() throws HsmManagerException {
		// Runs outside the try, so a missing setting reaches the caller as its own
		// HsmManagerException instead of the generic wrapped error below.
		checkRequiredParameters();
		try{
			log.info("PKCS12 HSM Config {");
			log.info("Filepath: "+this.filepath);
			log.info("Hash Algo: "+this.hashAlgo);
			log.info("Key Size bits: "+this.keySizeBits);
			log.info("Keystore type: "+this.keyStoreType);
			log.info("Provider: "+this.provider);
			log.info("Cripto algo: "+this.criptoAlgo);
			// The password and init vector are copied but not logged. The caller must connect the
			// instance before use. PoolableHsmManagerFactory.makeObject, for example, calls
			// connect right after getInstance.
			PKCS12HsmManagerImpl hsm = new PKCS12HsmManagerImpl();
			hsm.setFilepath(this.filepath);
			hsm.setHashAlgo(this.hashAlgo);
			hsm.setKeySizeBits(this.keySizeBits);
			hsm.setKeystorePassword(this.keystorePassword);
			hsm.setKeyStoreType(this.keyStoreType);
			hsm.setProvider(this.provider);
			hsm.setCriptoAlgo(this.criptoAlgo);
			hsm.setInitVector(this.initVector);
			log.info("} PKCS12 HSM Config");

			return hsm;
		}catch (Exception e) {
			throw new HsmManagerException("Error creating HsmManagerImplPKCS12 instance", e);
		}
	}
	
	/**
	 * Checks in a fixed order and throws on the first null it finds. For example, with both
	 * filepath and provider unset, the error names only the file path. Empty strings pass these
	 * checks, and initVector is not checked.
	 */
	public void checkRequiredParameters() throws HsmManagerException{
		
		if (this.getFilepath() == null)
			throw new HsmManagerException("File path not defined");

		if (this.getKeystorePassword() == null)
			throw new HsmManagerException("Keystore password not defined");

		if (this.getKeyStoreType() == null)
			throw new HsmManagerException("Keystore type not defined");

		if (this.getProvider() == null)
			throw new HsmManagerException("Provider not defined");
		if (this.getCriptoAlgo() == null)
			throw new HsmManagerException("Cryptographic Algorithm not defined");
		
	}
}
