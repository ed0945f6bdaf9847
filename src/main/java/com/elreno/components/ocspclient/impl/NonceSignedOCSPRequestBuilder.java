package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPRequestBuilder;
import com.elreno.components.ocspclient.RequestSignatureAlgorithm;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.exceptions.OCSPClientRequestBuilderException;
import com.elreno.components.ocspclient.utils.OCSPUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateKey;
import java.util.Enumeration;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.bc.BcRSAContentSignerBuilder;

/**
 * Class implementing the {@link com.elreno.components.ocspclient.OCSPRequestBuilder}
 * interface. It creates new signed instances of {@link OCSPReq}. If a nonce is
 * to be added to the request, its extensions are set accordingly.
 * 
 */
public class NonceSignedOCSPRequestBuilder 
extends SignedOCSPRequestBuilder 
implements OCSPRequestBuilder {

	// Request signing and nonce use attributes
	private boolean useNonce;
	private RSAPrivateKey signerPK;
	private X509CertificateHolder[] signerChain;
	private RequestSignatureAlgorithm sigAlg;

	/**
	 * Constructor to create an {@link NonceSignedOCSPRequestBuilder}. It does not
	 * use a nonce. It uses the SignatureAlgorithm object passed to sign each
	 * {@link OCSPReq} and takes as arguments the path to the p12 file containing
	 * the signer private key and certificate and respective password.
	 * 
	 * @param path_to_signerP12
	 *            Path to the p12 which contains the signer private key and
	 *            certificate.
	 * @param password
	 *            Password of the p12.
	 * @param sigAlg
	 *            The signature algorithm to be used to sign the requests.
	 * @throws OCSPClientRequestBuilderException
	 */
	public NonceSignedOCSPRequestBuilder(
			String path_to_signerP12, 
			String password, 
			RequestSignatureAlgorithm sigAlg
	) throws OCSPClientRequestBuilderException {

		try {
			KeyStore signerP12 = KeyStore.getInstance("PKCS12");
			signerP12.load(new FileInputStream(path_to_signerP12), password.toCharArray());

			Enumeration<String> aliases = signerP12.aliases();
			String alias = aliases.nextElement();

			if (aliases.hasMoreElements()) {
				throw new OCSPClientRequestBuilderException(
						"The PKCS12 passed is invalid. "
								+ "It contains more than one key/certificate chain entry.");
			}

			this.signerPK = (RSAPrivateKey) ((KeyStore.PrivateKeyEntry) signerP12.getEntry(
					alias,
					new KeyStore.PasswordProtection(password.toCharArray())
			)).getPrivateKey();

			this.signerChain = new X509CertificateHolder[signerP12
					.getCertificateChain(alias).length];

			for (int i = 0; i < signerP12.getCertificateChain(alias).length; i++) {
				this.signerChain[i] = new X509CertificateHolder(signerP12
						.getCertificateChain(alias)[i].getEncoded());
			}

		} catch (NoSuchAlgorithmException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "NoSuchAlgorithmException: "
							+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "CertificateException: "
							+ e.getMessage(), e);
		} catch (FileNotFoundException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "FileNotFoundException: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "IOException: "
							+ e.getMessage(), e);
		} catch (KeyStoreException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "KeyStoreException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UunrecoverableKeyException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableEntryException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UnrecoverableEntryException: "
							+ e.getMessage(), e);
		}

		this.sigAlg = sigAlg;
		this.useNonce = false;
	}

	public NonceSignedOCSPRequestBuilder(
			String path_to_signerP12, 
			String password, 
			RequestSignatureAlgorithm sigAlg, 
			boolean useNonce
	) throws OCSPClientRequestBuilderException {

		try {
			KeyStore signerP12 = KeyStore.getInstance("PKCS12");
			signerP12.load(new FileInputStream(path_to_signerP12), password.toCharArray());

			Enumeration<String> aliases = signerP12.aliases();
			String alias = aliases.nextElement();

			if (aliases.hasMoreElements()) {
				throw new OCSPClientRequestBuilderException(
						"The PKCS12 passed is invalid. "
								+ "It contains more than one key/certificate chain entry.");
			}

			this.signerPK = (RSAPrivateKey) ((KeyStore.PrivateKeyEntry) signerP12.getEntry(
					alias,
					new KeyStore.PasswordProtection(password.toCharArray())
			)).getPrivateKey();

			this.signerChain = new X509CertificateHolder[signerP12
					.getCertificateChain(alias).length];

			for (int i = 0; i < signerP12.getCertificateChain(alias).length; i++) {
				this.signerChain[i] = new X509CertificateHolder(signerP12
						.getCertificateChain(alias)[i].getEncoded());
			}

		} catch (NoSuchAlgorithmException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "NoSuchAlgorithmException: "
							+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "CertificateException: "
							+ e.getMessage(), e);
		} catch (FileNotFoundException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "FileNotFoundException: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "IOException: "
							+ e.getMessage(), e);
		} catch (KeyStoreException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "KeyStoreException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UunrecoverableKeyException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableEntryException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UnrecoverableEntryException: "
							+ e.getMessage(), e);
		}

		this.sigAlg = sigAlg;
		this.useNonce = useNonce;
	}

	/**
	 * Constructor to create an {@link NonceSignedOCSPRequestBuilder}. It does not
	 * use a nonce and signs each {@link OCSPReq} with SHA1 with RSA. It takes as
	 * arguments the path to the p12 file containing the signer private key and
	 * certificate and respective password.
	 * 
	 * @param path_to_signerP12
	 *            Path to the p12 which contains the signer private key and
	 *            certificate.
	 * @param password
	 *            Password of the p12.
	 * @throws OCSPClientRequestBuilderException
	 */
	public NonceSignedOCSPRequestBuilder(
			String path_to_signerP12, 
			String password
	) throws OCSPClientRequestBuilderException {

		try {
			KeyStore signerP12 = KeyStore.getInstance("PKCS12");
			signerP12.load(new FileInputStream(path_to_signerP12), password.toCharArray());

			Enumeration<String> aliases = signerP12.aliases();
			String alias = aliases.nextElement();

			if (aliases.hasMoreElements()) {
				throw new OCSPClientRequestBuilderException(
						"The PKCS12 passed is invalid. "
								+ "It contains more than one key/certificate chain entry.");
			}

			this.signerPK = (RSAPrivateKey) ((KeyStore.PrivateKeyEntry) signerP12.getEntry(
					alias,
					new KeyStore.PasswordProtection(password.toCharArray())
			)).getPrivateKey();

			this.signerChain = new X509CertificateHolder[signerP12
					.getCertificateChain(alias).length];

			for (int i = 0; i < signerP12.getCertificateChain(alias).length; i++) {
				this.signerChain[i] = new X509CertificateHolder(signerP12
						.getCertificateChain(alias)[i].getEncoded());
			}

		} catch (NoSuchAlgorithmException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "NoSuchAlgorithmException: "
							+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "CertificateException: "
							+ e.getMessage(), e);
		} catch (FileNotFoundException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "FileNotFoundException: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "IOException: "
							+ e.getMessage(), e);
		} catch (KeyStoreException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "KeyStoreException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UunrecoverableKeyException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableEntryException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UnrecoverableEntryException: "
							+ e.getMessage(), e);
		}

		this.useNonce = false;
		this.sigAlg = RequestSignatureAlgorithm.SHA1_RSA;
	}

	/**
	 * Constructor to create an {@link NonceSignedOCSPRequestBuilder}. Should this
	 * builder be used to generate requests using the sign method, a nonce is
	 * included or not in the request extensions based on the useNonce boolean
	 * passed as parameter.
	 * 
	 * @param useNonce
	 *            true if a nonce request extensions is to be added to the request
	 *            and false otherwise.
	 * @param sigAlg
	 *            The signature algorithm to be used to sign the requests.
	 */
	public NonceSignedOCSPRequestBuilder(
			boolean useNonce, 
			RequestSignatureAlgorithm sigAlg
	) {
		this.useNonce = useNonce;
		this.sigAlg = sigAlg;
	}

	/**
	 * Constructor to create an {@link NonceSignedOCSPRequestBuilder}. Should this
	 * builder be used to generate requests using the sign method, a nonce is
	 * included or not in the request extensions based on the useNonce boolean
	 * passed as parameter.
	 * 
	 * @param useNonce
	 *            true if a nonce request extensions is to be added to the request
	 *            and false otherwise.
	 */
	public NonceSignedOCSPRequestBuilder(
			boolean useNonce
	) {
		this.useNonce = useNonce;
		this.sigAlg = RequestSignatureAlgorithm.SHA1_RSA;
	}

	/**
	 * Constructor to create an {@link NonceSignedOCSPRequestBuilder}. It does not
	 * use a nonce. It uses the SignatureAlgorithm object passed to sign each
	 * {@link OCSPReq}.
	 * 
	 * @param sigAlg
	 *            The signature algorithm to be used to sign the requests.
	 */
	public NonceSignedOCSPRequestBuilder(
			RequestSignatureAlgorithm sigAlg
	) {
		this.sigAlg = sigAlg;
		this.useNonce = false;
	}

	/**
	 * Sets the Signer Certificate used in the OCSP Requests that are signed (if it
	 * exists).
	 * 
	 * @param path_to_signerP12
	 *            the path to the signer p12 file.
	 * @param password
	 *            the password of the p12.
	 * @throws OCSPClientRequestBuilderException
	 */
	public void setSignerPKCS12(
			String path_to_signerP12, 
			String password
	) throws OCSPClientRequestBuilderException {
		try {
			KeyStore signerP12 = KeyStore.getInstance("PKCS12");
			signerP12.load(new FileInputStream(path_to_signerP12), password.toCharArray());

			Enumeration<String> aliases = signerP12.aliases();
			String alias = aliases.nextElement();

			if (aliases.hasMoreElements()) {
				throw new OCSPClientRequestBuilderException(
						"The PKCS12 passed is invalid. "
								+ "It contains more than one key/certificate chain entry.");
			}

			this.signerPK = (RSAPrivateKey) ((KeyStore.PrivateKeyEntry) signerP12.getEntry(
					alias,
					new KeyStore.PasswordProtection(password.toCharArray())
			)).getPrivateKey();

			this.signerChain = new X509CertificateHolder[signerP12
					.getCertificateChain(alias).length];

			for (int i = 0; i < signerP12.getCertificateChain(alias).length; i++) {
				this.signerChain[i] = new X509CertificateHolder(signerP12
						.getCertificateChain(alias)[i].getEncoded());
			}

		} catch (NoSuchAlgorithmException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "NoSuchAlgorithmException: "
							+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "CertificateException: "
							+ e.getMessage(), e);
		} catch (FileNotFoundException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "FileNotFoundException: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "IOException: "
							+ e.getMessage(), e);
		} catch (KeyStoreException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "KeyStoreException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UunrecoverableKeyException: "
							+ e.getMessage(), e);
		} catch (UnrecoverableEntryException e) {
			throw new OCSPClientRequestBuilderException(
					"While loading Signer PKCS12. " + "UnrecoverableEntryException: "
							+ e.getMessage(), e);
		}
	}

	/**
	 * Returns the SignatureAlgorithm used to sign the requests. Returns null if no
	 * signature is specified.
	 * 
	 * @return the SignatureAlgorithm used to sign the requests.
	 */
	public RequestSignatureAlgorithm getSigAlg() {
		return sigAlg;
	}

	/**
	 * Changes the SignatureAlgorithm to be used by the signer.
	 * 
	 * @param sigAlg
	 *            the SignatureAlgorithm to set.
	 */
	public void setSigAlg(RequestSignatureAlgorithm sigAlg) {
		this.sigAlg = sigAlg;
	}

	/**
	 * Returns an array of Certificate containing the signer certificate and its
	 * chain.
	 * 
	 * @return the signerChain.
	 * @throws OCSPClientRequestBuilderException
	 */
	public Certificate[] getSignerChain() 
	throws OCSPClientRequestBuilderException {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			Certificate[] aux = new Certificate[this.signerChain.length];

			for (int i = 0; i < this.signerChain.length; i++) {
				aux[i] = cf.generateCertificate(
						new ByteArrayInputStream(this.signerChain[i].getEncoded())
				);
			}

			return aux;
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException(
					"CertificateException: " + e.getMessage()
			);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException("IOException: " + e.getMessage());
		}
	}

	/**
	 * Returns a boolean indicating if this builder is configured to generate
	 * requests that use a nonce extension.
	 * 
	 * @return The useNonce.
	 */
	public boolean isUseNonce() {
		return useNonce;
	}

	/**
	 * Changes the boolean value indicating if the requests generated by this
	 * builder should use a nonce extension.
	 * 
	 * @param useNonce
	 *            A boolean indicating if the requests generated by this builder
	 *            should use a nonce extension.
	 */
	public void setUseNonce(boolean useNonce) {
		this.useNonce = useNonce;
	}

	/**
	 * Generates a new {@link Extension} &id-pkix-ocsp-nonce and sets it as the
	 * requestExtension of the {@link OCSPReqBuilder}.
	 * 
	 * @param reqGen
	 *            A {@link OCSPReqBuilder}.
	 * @return A {@link OCSPReqBuilder} corresponding to reqGen with the nonce
	 *         extension set as its request extensions.
	 */
	private OCSPReqBuilder setNonceExtension(
			OCSPReqBuilder reqGen
	) throws OCSPClientBaseException {
		// Generate the new nonce extention
		Extension ext = OCSPUtils.generateNonceExtension(System.currentTimeMillis());

		Extensions exts = new Extensions(new Extension[] { ext });

		return reqGen.setRequestExtensions(exts);
	}

	/**
	 * Sets the extensions for this {@link SignedOCSPRequestBuilder}. A nonce
	 * extension is set only if useNonce is true.
	 */
	@Override
	protected OCSPReqBuilder setRequestExtensions(
			OCSPReqBuilder reqGen
	) throws OCSPClientBaseException {
		if (this.useNonce) {
			return setNonceExtension(reqGen);
		} else {
			return reqGen;
		}
	}

	/**
	 * Generates a new signed {@link OCSPReq}
	 */
	@Override
	protected OCSPReq generateSignedRequest(
			OCSPReqBuilder reqGen
	) throws OCSPClientRequestBuilderException {
		try {

			X509CertificateHolder[] holder = new X509CertificateHolder[this.signerChain.length];

			for (int i = 0; i < this.signerChain.length; i++) {
				holder[i] = new X509CertificateHolder(this.signerChain[i].getEncoded());
			}

			return reqGen.build(
					new BcRSAContentSignerBuilder(
							new DefaultSignatureAlgorithmIdentifierFinder().find(
									this.sigAlg.getName()
							),
							new DefaultDigestAlgorithmIdentifierFinder().find(
									new DefaultSignatureAlgorithmIdentifierFinder().find(
											this.sigAlg.getName()
									)
							)
					).build(
							new RSAKeyParameters(
									true,
									this.signerPK.getModulus(),
									this.signerPK.getPrivateExponent()
							)
					),
					holder
			);

		} catch (IllegalArgumentException e) {
			throw new OCSPClientRequestBuilderException(
					"While generating OCSPRequest. " + "IllegalArgumentException: "
							+ e.getMessage(), e);
		} catch (OCSPException e) {
			throw new OCSPClientRequestBuilderException(
					"While generating OCSPRequest. " + "OCSPException: "
							+ e.getMessage(), e);
		} catch (OperatorCreationException e) {
			throw new OCSPClientRequestBuilderException(
					"While generating OCSPRequest. " + "OperatorCreationException: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException(
					"While generating OCSPRequest. " + "IOException: "
							+ e.getMessage(), e);
		}
	}

}
