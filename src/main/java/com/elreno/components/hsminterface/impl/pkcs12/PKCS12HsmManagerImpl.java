/*
 * Manager backed by a keystore file. connect loads the file into the inherited keystore field
 * using the type, provider and password copied in by the factory. The five key-management
 * operations declared here throw NotImplementedException, and every other operation comes from
 * GenericHsmManager.
 */
package com.elreno.components.hsminterface.impl.pkcs12;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.exceptions.HsmConnectionException;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.hsminterface.exceptions.NotImplementedException;
import com.elreno.components.hsminterface.impl.generic.GenericHsmManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

public class PKCS12HsmManagerImpl extends GenericHsmManager implements HsmManager {

	private String filepath;

	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String generateKeyPair() throws HsmManagerException {
		throw new NotImplementedException();
	}
	public String generateKeyPair(String alias) throws HsmManagerException {
		throw new NotImplementedException();
	}
	public byte[] getCertificateRequest(String alias) throws HsmManagerException {
		throw new NotImplementedException();
	}
	public void setCertificateChain(String alias, Certificate[] certs) throws HsmManagerException {
		throw new NotImplementedException();
		
	}
	public void deleteAlias(String alias) throws HsmManagerException {
		throw new NotImplementedException();
	}

	public void connect() throws HsmManagerException {
		try{
			// Every failure is rethrown as HsmConnectionException. This covers an unknown type or
			// provider, a missing file, a wrong password, and a null password. The finally closes
			// the stream even when load fails.
			keystore = KeyStore.getInstance(this.getKeyStoreType(), this.getProvider());
			InputStream stream1 = new FileInputStream(this.filepath);
			try {
				keystore.load(stream1, this.getKeystorePassword().toCharArray());
			} finally {
				stream1.close();
			}
		}catch (Exception e) {
			throw new HsmConnectionException("Error loading pkcs12 keystore", e);
		}
	}

}
