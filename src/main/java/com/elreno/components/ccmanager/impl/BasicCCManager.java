package com.elreno.components.ccmanager.impl;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainBuilder;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidatorWithProviderDefinition;
import com.elreno.components.ccbuilder.impl.CCNode;
import com.elreno.components.ccmanager.CCManager;
import com.elreno.components.ccmanager.constants.Constants;
import com.elreno.components.ccmanager.exceptions.CCManagerException;
import com.elreno.components.ccmanager.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;


/**
 * Simple implementation of the CCManager Interface
 * requires a given certificate data base/repository
 */
public class BasicCCManager implements CCManager{
	
	 /**
     * Array where the certificates of the repository are stored
     */
	private X509Certificate[] certificateDataBase;
	
    /**
     * Keystore instance that connects with the CC
     */
	private KeyStore keystore;
	
    /**
     * Signature algorithm 
     */
	private String sigAlg;
	
    /**
     * Provider used in the certificate chain builder process
     */
	private String ccbuilderProv;
	
	/**
	 * Provider with the CC config file
	 */
	private Provider provider;
	
	/**
	 * Configuration of a basic ccmanager
	 * @param db			The array of certificate database(contains every certificate to be used)
	 * @param lib			CC library path
	 * @param algMan		Algorithm Manager
	 * @throws CCManagerException The CCManager main exception (extends CC exceptions).
	 */
	public BasicCCManager(DataBaseX509Array db,String lib, AlgorithmsManager algMan)throws CCManagerException {
		// The config text is built once and used both to create the PKCS#11 provider and to load
		// the keystore in connect.
		String config =Utils.libraryPathToConfig(lib);
		certificateDataBase = null;
		this.keystore = null;
		this.sigAlg = null;
		this.ccbuilderProv = null;
		this.provider = null;
		
		// The array is copied, so later changes to the caller's array do not reach this manager. A
		// null database array fails here, before any connection is made.
		setCertificateDataBase(db.getDataBase());
		
		// connect registers a provider with Security, a JVM-wide effect that outlives this
		// instance.
		this.keystore = connect(config);
		
		// The algorithm values are copied now, so later AlgorithmsManager setter calls do not
		// affect this manager.
		setSigAlg(algMan.getSignatureAlgortihm());
		
		setCcbuilderProv(algMan.getCcBuilderProvider());
	}
	
	/**
	 * Basic CC Manager Constructor
	 * @param lib			CC library path
	 * @param algMan		Algorithm Manager
	 * @throws CCManagerException The CCManager main exception (extends CC exceptions).
	 */
	public BasicCCManager(String lib, AlgorithmsManager algMan)throws CCManagerException {
		// This constructor leaves certificateDataBase null, so getCompleteCertificateChain always
		// throws on instances built with it.
		String config =Utils.libraryPathToConfig(lib);

		this.keystore = null;
		this.sigAlg = null;
		this.ccbuilderProv = null;
		
		this.keystore = connect(config);
		
		setSigAlg(algMan.getSignatureAlgortihm());
		
		setCcbuilderProv(algMan.getCcBuilderProvider());

	}

	/**
	 *  Gets the CC sign public Key
	 *  @return X509Certificate	The X509Certificate with all the sign certificate.
	 *  @throws CCManagerException The CCManager main exception (extends CC exceptions).
	 */
	@Override
	public X509Certificate getSignPublicKey() throws CCManagerException {
		X509Certificate pk = null;
		try {
			// Key usage index 1 is nonRepudiation. If no alias has that bit set, getAlias returns
			// null.
			pk = (X509Certificate) this.keystore.getCertificate(this.getAlias(1));
		} catch (KeyStoreException e) {
			throw new CCManagerException(e.getMessage(), e);
		}
		return pk;
	}

	/**
	 *  Gets the CC authentication public key 
	 *  @return X509Certificate The X509Certificate with all the au certificate.
	 *  @throws CCManagerException The CCManager main exception (extends CC exceptions). 
	 */
	@Override
	public X509Certificate getAuthPublicKey() throws CCManagerException {
		X509Certificate pk = null;
		try {
			// Key usage index 0 is digitalSignature.
			pk = (X509Certificate) this.keystore.getCertificate(this.getAlias(0));
		} catch (KeyStoreException e) {
			throw new CCManagerException(e.getMessage(), e);
		}
		return pk;
	}

	/**
	 *  Gets the CC complete certificate chain for a given  public certificate alias
	 *  @return Certificate[] The Certificate array with the certificate chain. 
	 *  @throws CCManagerException The CCManager main exception (extends CC exceptions). 
	 */
	@Override
	public Certificate[] getCompleteCertificateChain(String alias) throws CCManagerException{
		// A chain can only be completed from a certificate database given at construction.
		if(this.certificateDataBase==null) {
			throw new CCManagerException("There is no certificate data base to complete certificate chain");
		}
		
		Certificate[] ccBuilder = null;
		try {
			// The builder provider is looked up by name, so it must already be registered with
			// Security. The chain starts from the keystore certificate for the alias and is
			// completed from the map keyed by subject DN.
			ccBuilder = new BaseCertChainBuilder(this.getMap(this.getCertificateDataBase()),new BaseCertChainValidatorWithProviderDefinition(Security.getProvider(
					this.getCcbuilderProv()))).buildCompleteCC(this.getCertByAlias(alias));
		} catch (CCValidatorBaseException e) {
			throw new CCManagerException(e.getMessage(), e);
		} catch (CCBuilderBaseException e) {
			throw new CCManagerException(e.getMessage(), e);
		}

		return ccBuilder;
	}

	
	/**
	 *  Signs the data received using the CC, returns the signed hash.
	 *  @return byte[] The byte array with the signed hash.
	 *  @throws CCManagerException The CCManager main exception (extends CC exceptions).
	 */
	@Override
	public byte[] sign(byte[] data, String alias) throws CCManagerException {
		Signature sige = null;
		byte[] res =null;
        PrivateKey prv = null;
		try {
			prv = (PrivateKey) this.keystore.getKey(alias,"".toCharArray());
		} catch (UnrecoverableKeyException e1) {
			throw new CCManagerException(e1.getMessage(),e1);
		} catch (KeyStoreException e1) {
			throw new CCManagerException(e1.getMessage(),e1);
		} catch (NoSuchAlgorithmException e1) {
			throw new CCManagerException(e1.getMessage(),e1);
		}
		
		try {
			// For example, "SHA256withRSA" gives hash "SHA256" and, below, algSig "RSA", so the
			// token is asked for "NONEwithRSA".
			String hashAlg = Utils.getHashFromSigAlg(this.getSigAlg()).toUpperCase();
			
			// With "NONE", the bytes are signed exactly as given, and the caller supplies whatever
			// the raw mechanism expects.
			if(!hashAlg.equals("NONE")) {
				
				data = Utils.digest(hashAlg, data);
				// The NONEwith signature below neither hashes nor encodes, so the hash is wrapped
				// in a DigestInfo here. This needs an entry in Constants.algToOID under the
				// upper-cased hash name.
				DigestInfo digest_info_object = new DigestInfo(new AlgorithmIdentifier(Constants.algToOID.get(hashAlg),null),data);

	            try {
					data = digest_info_object.getEncoded();
				} catch (IOException e) {
					throw new CCManagerException(e.getMessage(),e);
				}
			}
			  String algSig = Utils.getAlgFromSigAlg(this.getSigAlg());

			  // The keystore's own provider is used so the signing runs on the token that holds
			  // the key.
			  sige = Signature.getInstance("NONEwith" + algSig,this.keystore.getProvider());

	          sige.initSign(prv);
	          
	          sige.update(data);
	          
	          res = sige.sign(); 
		} catch (SignatureException | InvalidKeyException | NoSuchAlgorithmException e) {
			throw new CCManagerException(e.getMessage(),e);
		}
		
		
		return res;
	}
	
	/**
	 *  Gets the repository of certificates 'known to be valid'
	 *  @return X509Certificate[] The X509Certificate array with the certificate repository.
	 */
	public X509Certificate[] getCertificateDataBase() {
		return certificateDataBase;
	}
	
	/**
	 * Sets the repository of certificates 'known to be valid' 
	 * @param certificateDataBase	The X509Certificate array repository
	 */
	private void setCertificateDataBase(X509Certificate[] certificateDataBase) {
		// This is a shallow copy: the array is new, but the certificate objects are shared.
		this.certificateDataBase = certificateDataBase.clone();
	}
	
	/**
	 * Connects the appliaction to the CC
	 * @param conf			The conf string of the configuration file provider
	 * @return KeyStore 	The Keystore of the CC 
	 * @throws CCManagerException The CCManager main exception (extends CC exceptions).
	 */
	private KeyStore connect(String conf)throws CCManagerException  {

		/**
		 * sun security prov. import
		 */
		this.provider = Security.getProvider("SunPKCS11").configure("--" + conf);
				
		/**
		* Add the provider
		*/
		Security.addProvider(this.provider);
		
		
		// The provider added above must be registered before KeyStore.getInstance("PKCS11"),
		// because that lookup searches the registered providers.
		KeyStore clientStore = null;
		try {
			// create a key manager factory
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");

			// load the keystore	
			clientStore = KeyStore.getInstance("PKCS11");
			clientStore.load(new ByteArrayInputStream(conf.getBytes()), "".toCharArray());

			// initialize key manager factory with the client store
			kmf.init(clientStore, "".toCharArray());
			
			return clientStore;
			
		} catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException
				| UnrecoverableKeyException e) {
			throw new CCManagerException(e.getMessage(),e);
		}
		
	}

	/**
	 * Determines the mapping of the certificates to the CCNodes
	 * @param db	The X509Certificate array with the certificate repository
	 * @return Map<String,CCNode> 	The map of the certificates
	 * @throws CCManagerException (extends CC exceptions)
	 */
	private Map<String,CCNode> getMap(X509Certificate[] db)throws CCManagerException {
		Map<String,CCNode> mp = new HashMap<String,CCNode>();
		byte[] by = null;
		// Certificates with the same subject DN overwrite each other, so the last one in the array
		// wins. An empty array gives an empty map.
		for(X509Certificate ct: db) {
			try {
				by = ct.getEncoded();
			} catch (CertificateEncodingException e) {
				throw new CCManagerException(e.getMessage(),e);
			}

			// Subject and issuer are both taken from getName() in RFC 2253 form, so names are
			// compared in the same format.
			CCNode nd = new CCNode(ct.getSubjectX500Principal().getName(),ct.getIssuerX500Principal().getName(),by);
			mp.put(nd.getSubjectDN(), nd);
		}
		return mp;
	}
	/**
	 * Gets the alias of the CC
	 * @param i	the alias type
	 * @return	the aias value
	 * @throws CCManagerException
	 */
	private String getAlias(int i)throws CCManagerException {
		// Returns the first alias, in enumeration order, whose certificate has the given key usage
		// bit set. It returns null when none matches.
		String signer = null;
		try {
			Enumeration<String> alias = this.keystore.aliases();
			X509Certificate tmp = null;
			while(alias.hasMoreElements() && signer == null) {
				String tmpalias = alias.nextElement();
				tmp = (X509Certificate) this.keystore.getCertificate(tmpalias);
				// getKeyUsage returns null when there is no KeyUsage extension. Such aliases are
				// skipped.
				boolean[] ku = tmp.getKeyUsage();
				/**
				 * KeyUsages Positions refer to X509Certificate.getKeyUsage() documentation
				 */
				if(ku != null && ku[i]) {
					signer = tmpalias;
				}
			}
		}catch(KeyStoreException e){
			throw new CCManagerException(e.getMessage(),e);
		}
		
		return signer;
	}

	/**
	 * Gets the singature algorithm
	 * @return	the singature algorithm
	 */
	private String getSigAlg() {
		return sigAlg;
	}
	
	/**
	 * Sets the signature algorithm
	 * @param sigAlg	the signature algorithm
	 */
	private void setSigAlg(String sigAlg) {
		this.sigAlg = sigAlg;
	}

	/**
	 * Gets the provider used on the certificate 
	 * chain builder
	 * @return the cc builder provider
	 */
	public String getCcbuilderProv() {
		return ccbuilderProv;
	}
	/**
	 * Sets the provider used on the certificate 
	 * chain builder
	 * @param ccbuilderProv cc builder provider
	 */
	public void setCcbuilderProv(String ccbuilderProv) {
		this.ccbuilderProv = ccbuilderProv;
	}

	
	
	@Override
	public String getSignAlias() throws CCManagerException {
		return getAlias(1);
	}

	@Override
	public String getAuthenticateAlias() throws CCManagerException {
		return getAlias(0);
	}

	/**
	 * KeyStore.getCertificate returns null for an unknown alias, so this returns null as well.
	 */
	public X509Certificate getCertByAlias(String alias)throws CCManagerException {
		X509Certificate cert= null;
		try {
			cert = (X509Certificate) this.keystore.getCertificate(alias);
		} catch (KeyStoreException e) {
			throw new CCManagerException(e.getMessage(),e);
		}
		return cert;
	}

}
