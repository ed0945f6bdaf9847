package com.elreno.components.hsminterface.impl.generic;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.HsmManagerFactory;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds configuration set through its setters and applies it to each manager it creates.
 */
public class GenericHsmManagerFactory implements HsmManagerFactory {

	private Log log = LogFactory.getLog(GenericHsmManagerFactory.class);
	
	/**
	 * Defaults used when no setter is called: RSA with 2048-bit keys and SHA1.
	 */
	private String criptoAlgo = "RSA";
	private String hashAlgo = "SHA1";
	private int keySizeBits = 2048;
	private String keystorePassword = "";
	/**
	 * keyStoreType and provider stay null until set, and are passed on to managers as null.
	 */
	private String keyStoreType;
	private String provider;
	/**
	 * @return the criptoAlgo
	 */
	public String getCriptoAlgo() {
		return criptoAlgo;
	}
	/**
	 * @param criptoAlgo the criptoAlgo to set
	 */
	public void setCriptoAlgo(String criptoAlgo) {
		this.criptoAlgo = criptoAlgo;
	}
	/**
	 * @return the hashAlgo
	 */
	public String getHashAlgo() {
		return hashAlgo;
	}
	/**
	 * @param hashAlgo the hashAlgo to set
	 */
	public void setHashAlgo(String hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
	/**
	 * @return the keySizeBits
	 */
	public int getKeySizeBits() {
		return keySizeBits;
	}
	/**
	 * @param keySizeBits the keySizeBits to set
	 */
	public void setKeySizeBits(int keySizeBits) {
		this.keySizeBits = keySizeBits;
	}
	/**
	 * @return the keystorePassword
	 */
	public String getKeystorePassword() {
		return keystorePassword;
	}
	/**
	 * @param keystorePassword the keystorePassword to set
	 */
	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}
	/**
	 * @return the keyStoreType
	 */
	public String getKeyStoreType() {
		return keyStoreType;
	}
	/**
	 * @param keyStoreType the keyStoreType to set
	 */
	public void setKeyStoreType(String keyStoreType) {
		this.keyStoreType = keyStoreType;
	}
	/**
	 * @return the provider
	 */
	public String getProvider() {
		return provider;
	}
	/**
	 * @param provider the provider to set
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}
	/**
	 * Values are handed over at call time, so setters called later affect only managers created
	 * afterwards. Each call returns a new, separate instance.
	 */
	public HsmManager getInstance() throws HsmManagerException {
		// The braces in the two debug messages bracket the creation in the log.
		log.debug("create GenericHsmManager instance {");
		GenericHsmManager hsm = new GenericHsmManager();
		hsm.setCriptoAlgo(criptoAlgo);
		hsm.setHashAlgo(hashAlgo);
		hsm.setKeySizeBits(keySizeBits);
		hsm.setKeystorePassword(keystorePassword);
		hsm.setKeyStoreType(keyStoreType);
		hsm.setProvider(provider);
		log.debug("} create GenericHsmManager instance");
		return hsm;
	}

	
}
