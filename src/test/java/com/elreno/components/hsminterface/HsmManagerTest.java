/*
 * Exercises the HSM manager on a PKCS11 key store opened through the provider from SoftHsm, and on
 * a PKCS#12-backed manager built by Signers. The static factory is set up once in token() and
 * shared by all tests; each test takes its own manager from it and calls connect() before any key
 * operation. The RSA case runs generate, certify, sign, encrypt, decrypt and delete on one alias.
 * The AES case stores its key through the KeyStore API and round-trips data with a fixed init
 * vector. The pool case lends a manager through commons-pool, and the PKCS#12 case confirms that
 * key generation is refused.
 */
package com.elreno.components.hsminterface;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.KeyGenerator;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elreno.components.hsminterface.exceptions.AliasNotFoundException;
import com.elreno.components.hsminterface.exceptions.NotImplementedException;
import com.elreno.components.hsminterface.impl.generic.GenericHsmManager;
import com.elreno.components.hsminterface.impl.generic.GenericHsmManagerFactory;
import com.elreno.components.hsminterface.pool.PoolableHsmManager;
import com.elreno.components.hsminterface.pool.PoolableHsmManagerFactory;

import stubs.Pki;
import testsupport.Signers;
import testsupport.SoftHsm;

/**
 * K5 on a SoftHSM2 token through SunPKCS11, and the PKCS#12 form.
 */
public class HsmManagerTest {

	/**
	 * Fixed payload for every signature and ciphertext here; verifies checks signatures against
	 * these same bytes, so each sign call must be given DATA.
	 */
	static final byte[] DATA = "signed document".getBytes(StandardCharsets.UTF_8);

	@TempDir
	static File dir;
	/**
	 * Shared by all tests; each test obtains its manager here and connects it itself.
	 */
	static GenericHsmManagerFactory factory;
	static Pki pki;

	@BeforeAll
	static void token() throws Exception {
		// generateKeyPair self-certifies the new key through BouncyCastle, which the program registers
		Security.addProvider(new BouncyCastleProvider());
		pki = Pki.create("http://localhost:1");
		factory = new GenericHsmManagerFactory();
		// The factory receives only the provider's name plus the PKCS11 key store type, which is
		// the same type the AES test loads directly from SoftHsm.provider().
		factory.setProvider(SoftHsm.provider().getName());
		factory.setKeyStoreType("PKCS11");
	}

	/**
	 * Checks a SHA1withRSA signature over DATA with the certificate's public key. It returns false
	 * on a mismatch instead of throwing, so the signatures produced by sign are expected to be
	 * SHA1withRSA.
	 */
	static boolean verifies(byte[] signature, Certificate certificate) throws Exception {
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(certificate.getPublicKey());
		verifier.update(DATA);
		return verifier.verify(signature);
	}

	@Test
	void aKeyIsMadeCertifiedUsedAndDeletedOnTheToken() throws Exception {
		HsmManager hsm = factory.getInstance();
		hsm.connect();
		String alias = hsm.generateKeyPair();
		assertTrue(hsm.containsAlias(alias));
		// getAlias exists only on GenericHsmManager, hence the cast; the new alias must appear in
		// that list as well as in containsAlias.
		assertTrue(Arrays.asList(((GenericHsmManager) hsm).getAlias()).contains(alias));

		// the CA certifies the key from its PKCS#10 request, and the chain goes back to the token
		PKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(hsm.getCertificateRequest(alias));
		// Issues a one-hour certificate with serial 10 under the ca3 subject, signed SHA256withRSA
		// by the ca3 key. Its subject and public key are copied from the token's PKCS#10 request,
		// so it certifies exactly the token key.
		X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				X500Name.getInstance(pki.certificate("ca3").getSubjectX500Principal().getEncoded()), BigInteger.TEN, new Date(),
				new Date(System.currentTimeMillis() + 3600 * 1000L), request.getSubject(), new JcaPKCS10CertificationRequest(request).getPublicKey())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(pki.key("ca3"))));
		// The chain is ordered leaf first, then issuer. assertArrayEquals requires the token to
		// return the same certificates in that same order.
		Certificate[] chain = new Certificate[] { certificate, pki.certificate("ca3") };
		hsm.setCertificateChain(alias, chain);
		assertArrayEquals(chain, hsm.getCertificateChain(alias));

		assertTrue(verifies(hsm.sign(DATA, alias), certificate));
		// RSA with PKCS#1 v1.5 padding encrypts under the public key and decrypts with the token's
		// private key; the round trip must restore DATA byte for byte.
		byte[] encrypted = hsm.encrypt(DATA, "RSA/ECB/PKCS1Padding", alias);
		assertArrayEquals(DATA, hsm.decrypt(encrypted, "RSA/ECB/PKCS1Padding", alias));

		hsm.deleteAlias(alias);
		assertFalse(hsm.containsAlias(alias));
		// Once the alias is deleted, asking for its request throws AliasNotFoundException rather
		// than returning null.
		assertThrows(AliasNotFoundException.class, () -> hsm.getCertificateRequest(alias));
		// This runs on the deleted alias, so NotImplementedException must be raised even when the
		// alias no longer exists.
		assertThrows(NotImplementedException.class, () -> hsm.signNoHash(DATA, alias));
	}

	@Test
	void aSecretKeyEncryptsAndDecryptsWithTheConfiguredInitVector() throws Exception {
		// The AES key is written straight into the token under "aes" with no protection parameter,
		// and the manager only connects afterwards, so it must find an entry it did not create.
		KeyStore token = KeyStore.getInstance("PKCS11", SoftHsm.provider());
		token.load(null, null);
		KeyGenerator aes = KeyGenerator.getInstance("AES");
		aes.init(128);
		token.setEntry("aes", new KeyStore.SecretKeyEntry(aes.generateKey()), null);
		GenericHsmManager hsm = (GenericHsmManager) factory.getInstance();
		hsm.connect();
		// Thirty-two hex digits make 16 bytes, one AES block. The round trip works only because
		// encrypt and decrypt run on the same manager with this same vector.
		hsm.setInitVector("000102030405060708090a0b0c0d0e0f");
		assertArrayEquals(DATA, hsm.decrypt(hsm.encrypt(DATA, "AES/CBC/PKCS5Padding", "aes"), "AES/CBC/PKCS5Padding", "aes"));
		hsm.deleteAlias("aes");
	}

	@Test
	void thePoolLendsAConnectedManagerToSign() throws Exception {
		HsmManager hsm = factory.getInstance();
		hsm.connect();
		String alias = hsm.generateKeyPair();
		// The wrapper lets GenericObjectPool create managers from the shared factory. This test
		// never connects the pooled managers, so the pool side must connect them before sign.
		PoolableHsmManagerFactory pooled = new PoolableHsmManagerFactory();
		pooled.setFactory(factory);
		PoolableHsmManager pool = new PoolableHsmManager();
		pool.setObjectPool(new GenericObjectPool(pooled));
		// The key was generated through a different manager; the pooled one must see the same
		// token entry. The first chain certificate is the one generateKeyPair self-certified.
		assertTrue(verifies(pool.sign(DATA, alias), hsm.getCertificateChain(alias)[0]));
		assertTrue(Arrays.asList(pool.getCertificateChain(alias)).contains(hsm.getCertificateChain(alias)[0]));
		hsm.deleteAlias(alias);
	}

	@Test
	void aPkcs12FileSignsButMakesNoKeys() throws Exception {
		// The manager is built from the pki entry "signer" in the temp directory, and that same
		// alias is used for signing.
		HsmManager hsm = Signers.pkcs12(pki, "signer", dir);
		assertTrue(verifies(hsm.sign(DATA, "signer"), pki.certificate("signer")));
		assertThrows(NotImplementedException.class, () -> hsm.generateKeyPair());
	}
}
