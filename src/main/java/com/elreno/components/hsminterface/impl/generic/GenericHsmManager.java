/*
 * Wraps a provider-backed JCA KeyStore as a key manager that encrypts, decrypts, signs, creates
 * RSA key pairs with self-signed certificates, builds PKCS#10 requests and replaces certificate
 * chains, all addressed by alias. Setters supply keystore type, provider, password, algorithms,
 * key size and an optional hex IV. connect() must run first to create and load the shared keystore
 * field, and disconnect() drops it. Most alias lookups try once, then on a miss call load(null,
 * null) and try again. Checked exceptions come back wrapped in HsmManagerException, while signWith
 * and getChainFor rewrap that as HSMException for the HSM interface.
 */
package com.elreno.components.hsminterface.impl.generic;

import com.elreno.components.hsminterface.HsmManager;
import com.elreno.components.hsminterface.exceptions.AliasNotFoundException;
import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.hsminterface.exceptions.NotImplementedException;
import com.elreno.project.ccc.hsmconnect.HSM;
import com.elreno.project.ccc.hsmconnect.exceptions.HSMException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;

/**
 * Both interfaces are served by the same keystore field. Most methods dereference it directly, so
 * connect() must have succeeded before them; only the setters, isConnected() and
 * generateRandomCertificateAutoSigned do not need it.
 */
public class GenericHsmManager implements HsmManager, HSM
{
	/**
	 * Length in characters of aliases made by generateKeyPair() without an argument; generateAlias
	 * pads with more random hex when one long yields fewer digits.
	 */
	private static final int DEFAULT_ALIAS_SIZE = 10;
	/**
	 * Limit on alias regenerations in generateKeyPair(). The check after its loop turns reaching
	 * this limit into an HsmManagerException.
	 */
	private static final int ALIAS_GEN_MAX_TRIES = 10; 

	/**
	 * Shared logger. Most caught exceptions are logged at error level before being wrapped, and
	 * debug output includes aliases, certificates and key details.
	 */
	private Log log = LogFactory.getLog (GenericHsmManager.class);
	
	
	/**
	 * Initialization Vector 
	 * */
	private String initVector;
	
	/**
	 * initVector holds hex text. When it is non-empty, encrypt and decrypt decode it with
	 * Hex.decode and pass it as an IvParameterSpec. When it is null or empty, the cipher is
	 * initialised without parameters, so a transform that takes no IV, such as RSA, can reject a
	 * configured one.
	 */
	public String getInitVector()
	{
		return initVector;
	}
	
	public void setInitVector (String initVector)
	{
		this.initVector = initVector;
	}

	/** 
	 * Criptographic algorithm 
	 * */
	private String criptoAlgo;
	
	/**
	 * criptoAlgo is passed to KeyPairGenerator.getInstance with the configured provider. The
	 * generator is then initialised with an RSA spec, so the name must select a generator that
	 * accepts RSAKeyGenParameterSpec.
	 */
	@Override
	public String getCriptoAlgo()
	{
		return criptoAlgo;
	}
	
	public void setCriptoAlgo (String criptoAlgo)
	{
		this.criptoAlgo = criptoAlgo;
	}

	/**
	 *  Hash algorithm 
	 * */
	private String hashAlgo;
	
	/**
	 * hashAlgo is the prefix of the signature name built in sign(): hashAlgo + "with" + the key's
	 * algorithm. Certificate requests and self-signed certificates ignore it and always use
	 * SHA1withRSA.
	 */
	@Override
	public String getHashAlgo()
	{
		return hashAlgo;
	}
	
	public void setHashAlgo (String hashAlgo)
	{
		this.hashAlgo = hashAlgo;
	}

	
	/**
	 *  Key size
	 * */
	private int keySizeBits;

	/**
	 * Modulus length for the RSAKeyGenParameterSpec in generateKeyPair(alias); the public exponent
	 * is fixed. If never set, the int default 0 reaches the generator unchanged.
	 */
	public int getKeySizeBits()
	{
		return keySizeBits;
	}
	
	public void setKeySizeBits (int keySizeBits)
	{
		this.keySizeBits = keySizeBits;
	}

	
	/**
	 *  Provider
	 * */
	private String provider;
	
	/**
	 * Provider name used for the KeyStore, KeyPairGenerator, Signature, certificate ContentSigner
	 * and PKCS#10 request. Cipher.getInstance in encrypt and decrypt does not receive it and picks
	 * from the installed providers.
	 */
	public String getProvider()
	{
		return provider;
	}
	
	public void setProvider (String provider)
	{
		this.provider = provider;
	}
	
	
	/**
	 *  Type of keyStore
	 * */
	private String keyStoreType;
	
	/**
	 * Type passed together with provider to KeyStore.getInstance in connect().
	 */
	public String getKeyStoreType()
	{
		return keyStoreType;
	}
	
	public void setKeyStoreType (String keyStoreType)
	{
		this.keyStoreType = keyStoreType;
	}
	
	
	
	/**
	 *  Password of Keystore
	 * */
	private String keystorePassword;
	
	/**
	 * The password is converted with toCharArray for every getKey and setKeyEntry, so it must be
	 * non-null before any key lookup or key generation. The load(null, null) calls never receive
	 * it.
	 */
	public String getKeystorePassword()
	{
		return keystorePassword;
	}
	
	public void setKeystorePassword (String keystorePassword)
	{
		this.keystorePassword = keystorePassword;
	}
	
	
	// Random Generator
	private Random rand = new Random(System.currentTimeMillis());
	
	/**
	 *  Keystore Object
	 * */
	protected KeyStore keystore;
	
	/**
	 * Creates the keystore for keyStoreType from provider and loads it with no stream and no
	 * password. If getInstance succeeds but load fails, keystore stays assigned but unloaded, and
	 * isConnected() then reports false because size() throws. Calling connect() again replaces the
	 * keystore object.
	 */
	@Override
	public void connect() throws HsmManagerException 
	{
		log.debug("Opening HSM connection...");
		try 
		{
			// Get the type of Keystore and Provider
			keystore = KeyStore.getInstance(keyStoreType, provider);
		}
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchProviderException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		try 
		{
			keystore.load(null, null);
			log.debug("Keystore: "+keystore.getType());
		}
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Looks up the key by alias, retrying once after load(null, null) when getKey returns null.
	 * Private, public and secret keys are used as returned. Any other result, including null after
	 * the retry, falls back to the public key of the alias's certificate, which must exist or an
	 * HsmManagerException naming the alias is thrown.
	 */
	@Override
	public byte[] decrypt(byte[] data, String cipherTransform, String alias) throws HsmManagerException 
	{
		log.debug("Starting the decrypt process \n Alias: "+alias+"\n Cipher: "+cipherTransform);
		Key key = null;
		Key k = null;
		try 
		{
			// Get the Key from the keystore
			log.debug("Getting the key from the keystore");
			k = this.keystore.getKey(alias, this.keystorePassword.toCharArray());
			if(k==null) 
			{
				this.keystore.load(null,null);
				k = this.keystore.getKey(alias, this.keystorePassword.toCharArray());
			}
		}
		catch (UnrecoverableKeyException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}

		log.debug("Checking the type of the key");
		// Check the type of Key
		if (k instanceof PrivateKey) 
		{
			log.debug("The key it's private");
			key = k;
		} 
		else 
		{
			if (k instanceof PublicKey)
			{
				log.debug("The key it's public");
				key = k;
			} 
			else 
			{
				if (k instanceof SecretKey)
				{
					log.debug("The key is symmetric");
					key = k;
				} 
				else 
				{
					try 
					{
						log.debug("It was not possible to obtain the key directly from the keystore so it will be obtained the public key from the certificate correspondent to the given alias");
						// It was not possible to obtain the key directly from the keystore, so will be obtained the public key from the certificate correspondent to the given alias
						Certificate cert = this.keystore.getCertificate(alias);
						if(cert==null) 
						{
							this.keystore.load(null,null);
							cert = this.keystore.getCertificate(alias);
							if(cert==null)
							{
								throw new HsmManagerException("No certificate found for alias: " + alias);
							}
						}
						log.debug("The certificate obtained: "+cert.toString());		
						key = cert.getPublicKey();
						log.debug("Public key obtained");
					}
					catch (KeyStoreException e)
					{
						log.error(e.getMessage(), e);
						throw new HsmManagerException(e);
					}
					catch (NoSuchAlgorithmException e) 
					{
						log.error(e.getMessage(), e);
						throw new HsmManagerException(e);
					}
					catch (CertificateException e)
					{
						log.error(e.getMessage(), e);
						throw new HsmManagerException(e);
					}
					catch (IOException e) 
					{
						log.error(e.getMessage(), e);
						throw new HsmManagerException(e);
					} 
				}
			}
		}

		byte[] deciphered = null;
		log.debug("Trying to decipher the data");

		try 
		{
			// Decipher the data
			Cipher c = Cipher.getInstance(cipherTransform);
			// Use the configured init vector when one is set
			if(this.getInitVector()!=null && this.getInitVector().length()>0)
			{
				// Decodes the hex text to raw bytes. For example, 32 hex digits give 16 bytes; for
				// a CBC transform the byte count must equal the cipher's block size, or init
				// throws InvalidAlgorithmParameterException.
				byte[] iv = Hex.decode(this.getInitVector());
				IvParameterSpec initVectorParam = new IvParameterSpec(iv);
				c.init(Cipher.DECRYPT_MODE,key,initVectorParam);
			}
			else
				c.init(Cipher.DECRYPT_MODE, key);
			log.info("Decrypt using provider: "+c.getProvider().getName());
			// doFinal processes the whole input in one call. Wrong padding or an input length that
			// does not fit the block size surfaces as BadPaddingException or
			// IllegalBlockSizeException, both wrapped.
			deciphered = c.doFinal(data);
			log.debug("Decryption completed");
		}
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchPaddingException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (InvalidKeyException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IllegalBlockSizeException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (BadPaddingException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (InvalidAlgorithmParameterException e) 
		{
			throw new HsmManagerException(e);
		}

		return deciphered;
	}

	/**
	 * Deletes the entry if present, repeating the presence check once after load(null, null). An
	 * alias still absent after the reload is ignored without error, so deleting the same alias
	 * twice does not fail.
	 */
	@Override
	public void deleteAlias(String alias) throws HsmManagerException
	{
		log.debug("Deleting the keystore entry with the alias: "+alias);
		try 
		{
			if(this.keystore.containsAlias(alias))
			{
				log.debug("Contains alias " + alias);
				try 
				{
					this.keystore.deleteEntry(alias);
					log.debug("Entry deleted");
				}
				catch (KeyStoreException e)
				{
					log.error(e.getMessage(), e);
					throw new HsmManagerException(e);
				}
			}
			else
			{
				this.keystore.load(null,null);
				if(this.keystore.containsAlias(alias))
				{
					log.debug("Contains alias " + alias);
					try 
					{
						this.keystore.deleteEntry(alias);
						log.debug("Entry deleted");
					}
					catch (KeyStoreException e)
					{
						log.error(e.getMessage(), e);
						throw new HsmManagerException(e);
					}
				}
			}
		} 
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
	}

	/**
	 * Only drops the reference; nothing is closed. Afterwards isConnected() returns false, and
	 * methods that use keystore need connect() first.
	 */
	@Override
	public void disconnect() throws HsmManagerException
	{
		log.debug("Iniating disconnect process, clearing the keystore to null");
		this.keystore = null;
	}

	/**
	 * Prefers the public key of the alias's certificate, reloading once if the certificate is
	 * missing. Only when no certificate exists does it fall back to getKey, which can return a
	 * secret key for symmetric transforms. For an RSA entry, encrypt therefore uses the
	 * certificate's public key while decrypt uses the stored private key.
	 */
	@Override
	public byte[] encrypt(byte[] data, String cipherTransform, String alias) throws HsmManagerException 
	{
		log.debug("Starting the encrypt process \n Alias: "+alias+"\n Cipher: "+cipherTransform);
		Key key = null;

		// Will get the correspondent certificate from the keyStore
		log.debug("Getting the correspondent certificate from the keystore");
		Certificate cert = null;
		try 
		{
			cert = this.keystore.getCertificate(alias);
			if(cert == null)
			{
				this.keystore.load(null,null);
				cert = this.keystore.getCertificate(alias);
			}
		}
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}

		if(cert==null) 
		{
			log.debug("The certificate was not found, trying to obtain the key from the keystore");
			try 
			{
				// No reload here, because the certificate lookup above already reloaded on its
				// miss; a null key ends with an exception naming the alias.
				key = this.keystore.getKey(alias, this.keystorePassword.toCharArray());
				if(key==null)
				{
					throw new HsmManagerException("No key found for alias: " + alias);
				}
				log.debug("Key obtained");
			}
			catch (UnrecoverableKeyException e)
			{
				log.error(e.getMessage(), e);
				throw new HsmManagerException(e);
			}
			catch (KeyStoreException e)
			{
				log.error(e.getMessage(), e);
				throw new HsmManagerException(e);
			}
			catch (NoSuchAlgorithmException e)
			{
				log.error(e.getMessage(), e);
				throw new HsmManagerException(e);
			}
		}
		else
		{
			// The certificate was found
			log.debug("The certificate obtained is: "+cert.toString());
			key = cert.getPublicKey();
		}

		log.debug("Starting to encrypt");
		byte[] ciphered = null;
		try
		{
			Cipher c = Cipher.getInstance(cipherTransform);
			// Use the configured init vector when one is set, as decrypt does
			if(this.getInitVector()!=null && this.getInitVector().length()>0)
				c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(Hex.decode(this.getInitVector())));
			else
				c.init(Cipher.ENCRYPT_MODE, key);
			log.debug("Encrypt using provider: " + c.getProvider().getName());
			ciphered = c.doFinal(data);
		}
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchPaddingException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (InvalidKeyException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IllegalBlockSizeException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (BadPaddingException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (InvalidAlgorithmParameterException e) 
		{
			throw new HsmManagerException(e);
		}

		log.debug("Data encryption completed");
		return ciphered;
	}

	/**
	 * Picks a random alias not yet in the keystore, delegates to generateKeyPair(alias) and
	 * returns the alias it used.
	 */
	@Override
	public String generateKeyPair() throws HsmManagerException 
	{
		try
		{
			this.keystore.load(null,null);
			
			String alias = generateAlias(DEFAULT_ALIAS_SIZE);
			
			// keep generating new alias if alias already exists...
			int count = 0;
			// count++ runs only when the alias collides, because && short-circuits. Example: two
			// collisions followed by a free alias take count from 0 to 1 to 2, and since 2 < 10
			// generation proceeds. Once ten regenerations have happened, count is at least 10 and
			// the check below throws.
			while (this.keystore.containsAlias(alias) && count++ < ALIAS_GEN_MAX_TRIES)
			{
				log.info("Generated alias " + alias + " already exists in keystore. Generating again...");
				alias = generateAlias(DEFAULT_ALIAS_SIZE);
			}
			
			if(count >= ALIAS_GEN_MAX_TRIES)
			{
				throw new HsmManagerException("Alias generator: Max number of tries reached!");
			}
			
			// generateKeyPair(alias) loads the keystore again and rechecks the alias before
			// storing anything.
			return generateKeyPair(alias);
		} 
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Refuses an alias already present and generates a key pair from criptoAlgo, provider and
	 * keySizeBits. It wraps the public key in a self-signed certificate, then stores the private
	 * key under the alias with that one-certificate chain.
	 */
	@Override
	public String generateKeyPair(String alias) throws HsmManagerException
	{
		
		log.debug("Generating a keypar with the algorithm: "+criptoAlgo+" and the keysize of: "+keySizeBits);
		try 
		{
			// The load runs before the duplicate check, so containsAlias answers for the state
			// after loading.
			this.keystore.load(null,null);
		} 
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		try 
		{
			if(this.keystore.containsAlias(alias)==true)
				throw new HsmManagerException("Keystore already contains the desired alias: "+alias);
		}
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		// Generate the Keypair with the respective predefined alias
		KeyPairGenerator kpg = null;
		try 
		{
			kpg = KeyPairGenerator.getInstance(criptoAlgo, provider);
		} 
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchProviderException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}

		// F4 is the public exponent 65537. The spec is RSA-specific whatever criptoAlgo names, so
		// a generator for another algorithm rejects it in initialize.
		RSAKeyGenParameterSpec spec = new RSAKeyGenParameterSpec(keySizeBits, RSAKeyGenParameterSpec.F4);
		try
		{
			kpg.initialize(spec);
		} 
		catch (InvalidAlgorithmParameterException e1)
		{
			log.error(e1.getMessage(), e1);
			throw new HsmManagerException(e1);
		}

		KeyPair kp = kpg.generateKeyPair();
		log.debug("keypairgenerator: keysize -> "+keySizeBits+"\n keypar: "+kp.getPrivate().getAlgorithm()+"\n"+kp.getPrivate().getAlgorithm()+"\n"+kp.getPrivate().getFormat()+"\n"+kp.getPrivate().toString());
		log.debug("keypar generated, creating the respective random certificate");		

		// Generate the respective self signed certificate

		X509Certificate sscert = generateRandomCertificateAutoSigned(kp);
		
		log.debug("Self signing the certificate");
		// Set the Entry in the keystore
		log.debug("Setting the respective Entry in the keystore: \nAlias: "+alias+"\n Certificate: "+sscert.toString());
		try 
		{
			// The self-signed certificate becomes the whole chain. setCertificateChain can later
			// replace it with a chain whose leaf carries the same public key.
			this.keystore.setKeyEntry(alias, kp.getPrivate(), this.keystorePassword.toCharArray(), new Certificate[] { sscert });
		} 
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}

		log.debug("GenerateKeyPair method completed");
		return alias;
	}

	/**
	 * Returns the chain stored for alias, reloading once when none is found. If the alias still
	 * has no chain after the reload, it returns null rather than throwing.
	 */
	@Override
	public Certificate[] getCertificateChain(String alias) throws HsmManagerException
	{
		log.debug("Getting the Certificate chain of the keystore correspondent to the alias "+alias);
		try 
		{
			Certificate[] chain = this.keystore.getCertificateChain(alias);
			if(chain!=null) return chain;
			
			// reload previous keystore content
			this.keystore.load(null,null);
			return this.keystore.getCertificateChain(alias);
		} 
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Builds a PKCS#10 request for an existing alias and returns its DER encoding. The request has
	 * a fixed subject DN, the certificate's public key and the entry's private key, and is signed
	 * with SHA1withRSA through the configured provider. Both branches do the same work: the second
	 * runs after a reload when the first lookup misses, and a miss there throws
	 * AliasNotFoundException.
	 */
	@Override
	public byte[] getCertificateRequest(String alias) throws HsmManagerException
	{
		log.debug("Starting the getCertificateRequest with the alias: "+alias);
		byte[] result = null;
		
		try 
		{
			if(this.keystore.containsAlias(alias)==true)
			{
				log.debug("Forming the name of the certificate to be made");
				X500Principal dn = new X500Principal( "C=PT,O=SAMPLECORP,OU=SAMPLECORP,CN=SAMPLECORP");

				log.debug("Getting the respective publicKey");
				PublicKey pubKey = this.keystore.getCertificate(alias).getPublicKey();
				
				// The cast requires the entry to hold a private key; a secret-key entry raises
				// ClassCastException, which none of the catches below handle.
				PrivateKey pk = (PrivateKey) this.keystore.getKey(alias, this.keystorePassword.toCharArray());
				
				// We'll use a default signature mechanism to sign the request with the authorized key
				PKCS10CertificationRequest cert_request = new PKCS10CertificationRequest("SHA1withRSA", dn, pubKey,
						null, pk, this.getProvider());
				
				result = cert_request.getEncoded();
			}
			else
			{
				// reload previous keystore content
				this.keystore.load(null,null);

				if(this.keystore.containsAlias(alias)==true)
				{
					log.debug("Forming the name of the certificate to be made");
					X500Principal dn = new X500Principal( "C=PT,O=SAMPLECORP,OU=SAMPLECORP,CN=SAMPLECORP");

					log.debug("Getting the respective publicKey");
					PublicKey pubKey = this.keystore.getCertificate(alias).getPublicKey();
					
					PrivateKey pk = (PrivateKey) this.keystore.getKey(alias, this.keystorePassword.toCharArray());
					
					// We'll use a default signature mechanism to sign the request with the authorized key
					PKCS10CertificationRequest cert_request = new PKCS10CertificationRequest("SHA1withRSA", dn, pubKey,
							null, pk, this.getProvider());

					result = cert_request.getEncoded();
				}
				else
				{
					throw new AliasNotFoundException("Alias not found");
				}
			}
		}
		catch (UnrecoverableKeyException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (InvalidKeyException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchProviderException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (SignatureException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		log.debug("Method getCertificateRequest finished");
		return result;
	}

	/**
	 * KeyStore.size() throws KeyStoreException on a keystore that was never loaded, so a non-null
	 * but unloaded keystore counts as not connected. The call is made only for that check, and its
	 * value is ignored.
	 */
	@Override
	public boolean isConnected() 
	{
		try 
		{
			if(this.keystore!=null)
			{
			
				this.keystore.size();
				log.debug("HsmManager connection ok");
			}
			else
			{
				log.debug("HsmManager Not connected");
				return false;
			}
		}
		catch (KeyStoreException e) 
		{
			log.info("HsmManager not connected: " + e.getMessage(), e);
			return false;
		}
		return true;
	}

	/**
	 * Replaces the chain of an existing key entry. certs must have at least one element, and
	 * certs[0] is taken as the leaf. The entry must hold a private key, and the leaf must carry
	 * the same encoded public key as the certificate now stored for alias. An alias not in the
	 * keystore is only logged, with no reload and no exception.
	 */
	@Override
	public void setCertificateChain(String alias, Certificate[] certs) throws HsmManagerException 
	{
		Certificate cert = certs[0];
		log.debug("leaf certificate from the certificate chain: "+cert.toString());
		try 
		{
			log.debug("Checking if keystore contains the alias: "+alias);
			if(this.keystore.containsAlias(alias)==true)
			{
				log.debug("It contains the alias");
				log.debug("Checking if it contains a private Key");
				Key k = this.keystore.getKey(alias, this.keystorePassword.toCharArray());
				if( (k==null) || !(k instanceof PrivateKey))
				{
					log.error("There isn't a private Key");
					throw new HsmManagerException("There isn't a private Key");
				}
				log.debug("It contains a private Key");
					
				Certificate certi = this.keystore.getCertificate(alias);
					
				PublicKey pk = certi.getPublicKey();
				PublicKey pkC = cert.getPublicKey();
					
				log.debug("Checking if the Public Key from the Certificate and HSM match");
				// Comparing the getEncoded bytes compares the keys' standard encodings, so equal
				// keys held in different object types still match.
				if(!(Arrays.equals(pk.getEncoded(), pkC.getEncoded())))
				{
					//Public Key from the Certificate and HSM doesn't match
					log.error("Public Key from the Certificate and HSM doesn't match");
					throw new HsmManagerException("Public Key from the Certificate and HSM doesn't match");
				}
				// Writes the private key read above back with the new chain, so the entry keeps
				// its key and only its certificates change.
				setCertChain(alias, certs,k);
			}
			else
				log.debug("It doesn't contains the alias: "+alias);
		}
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (UnrecoverableKeyException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Adds the Certificate chain to the Keystore
	 * */
	protected void setCertChain(String alias, Certificate[] cert, Key k)throws HsmManagerException 
	{
		try
		{
			// setKeyEntry overwrites whatever entry is stored under alias; the caller has already
			// checked both the key and the leaf.
			this.keystore.setKeyEntry(alias, k, this.keystorePassword.toCharArray(), cert);
		}
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Signs data with the alias's private key, using hashAlgo, the key's own algorithm and the
	 * configured provider. The key lookup gets one reload retry, and a second miss throws.
	 */
	@Override
	public byte[] sign(byte[] data, String alias) throws HsmManagerException
	{
		log.debug("Starting the sign method");
		PrivateKey pk = null;
		try 
		{
			log.debug("Getting the respective private Key form the entry with the alias: "+alias);
			// Because of the cast, an alias holding a secret key throws ClassCastException rather
			// than HsmManagerException.
			pk = (PrivateKey) this.keystore.getKey(alias, this.keystorePassword.toCharArray());
			if(pk==null) 
			{
				this.keystore.load(null, null);
				pk = (PrivateKey) this.keystore.getKey(alias, this.keystorePassword.toCharArray());
				if(pk==null)
				{
					throw new HsmManagerException("No private key found for alias: " + alias);
				}
			}
		}
		catch (UnrecoverableKeyException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		Signature sige = null;
		try 
		{
			log.debug("Signing data with the algorithm: "+hashAlgo+" with "+pk.getAlgorithm()+" and the provider: "+provider);
			// Example: hashAlgo "SHA256" with an RSA key gives the signature name "SHA256withRSA",
			// and the provider must offer that name.
			sige = Signature.getInstance(hashAlgo + "with" + pk.getAlgorithm(), provider);
		}
		catch (NoSuchAlgorithmException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchProviderException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		
		try 
		{
			sige.initSign(pk);
		} 
		catch (InvalidKeyException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}

		try 
		{
			sige.update(data);
		}
		catch (SignatureException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		byte[] crip;
		try 
		{
			crip = sige.sign();
		} 
		catch (SignatureException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		log.debug("Sign method finished");
		return crip;
	}
	
	/**
	 * Creates a self-signed X.509 v3 certificate for kp, valid from now for 100 years and signed
	 * with SHA1withRSA through the configured provider. It then re-parses the encoded form with
	 * the BC CertificateFactory to return an X509Certificate, so BC must be a registered provider.
	 */
	public X509Certificate generateRandomCertificateAutoSigned(KeyPair kp) throws HsmManagerException 
	{
		Calendar c = Calendar.getInstance ();
		Date notBefore = c.getTime ();
		c.add (Calendar.YEAR, 100);
		Date notAfter = c.getTime ();
		// Moving back 100 years makes c hold the start time again; that value feeds both the CN
		// text and the serial number.
		c.add (Calendar.YEAR, -100);
		
		X500Name dnName = new X500Name ("CN=Test CA Certificate (" + c.getTimeInMillis() + ")");
		
		ContentSigner sigGen = null;
		try 
		{
			sigGen = new JcaContentSignerBuilder ("SHA1withRSA").setProvider (getProvider ()).build (kp.getPrivate ());
		} 
		catch (OperatorCreationException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		// Issuer and subject are the same name. Example: a start time of 12345 ms gives serial
		// 12345 and CN "Test CA Certificate (12345)", so two certificates made in the same
		// millisecond share both.
		X509v3CertificateBuilder gen = new JcaX509v3CertificateBuilder(dnName, new BigInteger("" + c.getTimeInMillis ()), notBefore, notAfter, dnName, kp.getPublic ());
		X509CertificateHolder certHolder = gen.build (sigGen);
		
		CertificateFactory factory;
		try 
		{
			factory = CertificateFactory.getInstance("X.509", "BC");
		}
		catch (CertificateException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchProviderException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		ByteArrayInputStream bis;
		try 
		{
			bis = new ByteArrayInputStream(certHolder.getEncoded());
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
		try 
		{
			X509Certificate cert = (X509Certificate)factory.generateCertificate(bis);
			return cert;
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	}

	/**
	 * Obtains all the aliases included in the keystore
	 * @throws HsmManagerException 
	 * */
	public String[] getAlias() throws HsmManagerException
	{
		log.debug("Getting alias list");
		int i=0;
		String[] list = null;
		try 
		{
			// The array is sized from size() and filled from aliases() with no reload, so it
			// reflects the current load only. An empty keystore gives a zero-length array.
			Enumeration<?> it = this.keystore.aliases();
			list = new String[this.keystore.size()];
			while(it.hasMoreElements()) 
			{
				list[i] = (String) it.nextElement();
				i++;
			}
		}
		catch (KeyStoreException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		log.debug("Alias list: "+Arrays.toString(list));
		return list;
	}

	/**
	 * Generates a random alias
	 */
	private String generateAlias(int len)
	{
		// rand is seeded with the construction time in milliseconds. toHexString drops leading
		// zeros, so one long gives 1 to 16 digits, and negative values always give 16. Example for
		// len 10: "3FA2B1" has 6 digits, so 4 more come from a recursive call, while
		// "8C01D2E4F5A6B7C9" is cut to "8C01D2E4F5".
		String aux = Long.toHexString(rand.nextLong()).toUpperCase();
		String alias;
		if(aux.length()<len)
			alias = aux + generateAlias(len-aux.length());
		else
			alias = aux.substring(0, len);
		return alias;
	}

	/**
	 * Returns the public key from the alias's certificate, with one reload retry. Unlike
	 * getCertificateChain, a missing certificate throws instead of returning null.
	 */
	@Override
	public PublicKey getPublicKey(String alias) throws NotImplementedException, HsmManagerException
	{
		Certificate cert = null;
		try
		{
			cert = this.keystore.getCertificate(alias);
			if(cert==null) 
			{
				this.keystore.load(null,null);
				cert = this.keystore.getCertificate(alias);
				if(cert==null)
				{
					throw new HsmManagerException("No certificate found for alias: " + alias);
				}
			}
		
		}
		catch (KeyStoreException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		catch (NoSuchAlgorithmException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (CertificateException e)
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
	
		return cert.getPublicKey();
	}

	/**
	 * Unlike the other lookups, this first requires isConnected() and throws otherwise. An absent
	 * alias triggers one reload before the final answer.
	 */
	@Override
	public boolean containsAlias(String alias) throws NotImplementedException,	HsmManagerException
	{
		log.debug("Testing if keystore contains alias");
		
		if(!this.isConnected())
			throw new HsmManagerException("HSM not connected");

		try 
		{
			if(!this.keystore.containsAlias(alias)) {
				this.keystore.load(null, null);
			}
			
			return this.keystore.containsAlias(alias);
		} 
		catch (KeyStoreException e) {
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} 
		catch (NoSuchAlgorithmException e) {
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
			
		} catch (CertificateException e) {
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			throw new HsmManagerException(e);
		}
		
	}

	/**
	 * Not supported here: this method and the two below always throw NotImplementedException.
	 */
	@Override
	public byte[] signNoHash(byte[] data, String alias) throws NotImplementedException, HsmManagerException {
		
		throw new NotImplementedException();
	}

	@Override
	public byte[] getRandom(int size) throws HsmManagerException
	{
		throw new NotImplementedException();
	}

	@Override
	public byte[] encryptSymmetric(byte[] input, String motherKeyAlias) throws HsmManagerException {
		throw new NotImplementedException();
	}

	/**
	 * The CCC's HSM view of this manager: sign with the alias's key.
	 */
	@Override
	public byte[] signWith(String alias, byte[] data) throws HSMException {
		// Argument order differs: signWith takes the alias first, while sign takes the data first.
		// HsmManagerException is rewrapped as HSMException, keeping its message and cause.
		try {
			return sign(data, alias);
		} catch (HsmManagerException e) {
			throw new HSMException(e.getMessage(), e);
		}
	}

	@Override
	public Certificate[] getChainFor(String alias) throws HSMException {
		try {
			// May return null when the alias has no chain even after the reload in
			// getCertificateChain.
			return getCertificateChain(alias);
		} catch (HsmManagerException e) {
			throw new HSMException(e.getMessage(), e);
		}
	}
}
