/*
 * Writes the card-sign and card-auth keys with their chains into a SoftHSM2 token, then builds one
 * CCManager for the class over the same library, with the four CA certificates as its chain
 * database. The first test checks the aliases the manager picks, the chain it completes and a raw
 * signature checked with the JDK. The second signs a detached XAdES-BES through CCSignerProvider
 * and verifies it.
 */
package com.elreno.components.ccmanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.elreno.components.ccmanager.constants.Constants;
import com.elreno.components.ccmanager.factory.CCManagerBuilder;
import com.elreno.components.ccmanager.impl.AlgorithmsManager;
import com.elreno.components.ccmanager.impl.DataBaseX509Array;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.impl.Xades_BES_Detached;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;
import com.elreno.components.xadesinterface.services.signer.CCSignerProvider;

import stubs.Pki;
import testsupport.Signers;
import testsupport.SoftHsm;

/**
 * K6: the citizen card, a SoftHSM2 token holding a signature key and an authentication key.
 */
public class CCManagerTest {

	static final byte[] DATA = "signed document".getBytes(StandardCharsets.UTF_8);
	static Pki pki;
	static CCManager card;

	@BeforeAll
	static void card() throws Exception {
		pki = Pki.create("http://localhost:1");
		KeyStore token = KeyStore.getInstance("PKCS11", SoftHsm.provider());
		// A PKCS11 key store is loaded with no stream; the password argument is null here.
		token.load(null, null);
		for (String key : new String[] { "card-sign", "card-auth" }) {
			// No entry password is given, and the full chain goes in with each key.
			token.setKeyEntry(key, pki.key(key), null, pki.chain(key));
		}
		// The CAs the manager can use to complete a chain from a token certificate.
		X509Certificate[] authorities = { pki.certificate("root"), pki.certificate("ca1"), pki.certificate("ca2"), pki.certificate("ca3") };
		card = CCManagerBuilder.newBuilder().withConfiguration(SoftHsm.LIBRARY).withProvider(Constants.SUN_PROVIDER)
				.withDataBase(new DataBaseX509Array(authorities)).withAlgorithms(new AlgorithmsManager()).build();
	}

	@Test
	void theCardFindsItsKeysCompletesTheChainAndSigns() throws Exception {
		assertEquals("card-sign", card.getSignAlias());
		assertEquals("card-auth", card.getAuthenticateAlias());
		// The completed chain must equal pki's chain entry by entry, in the same order.
		assertArrayEquals(pki.chain("card-sign"), card.getCompleteCertificateChain(card.getSignAlias()));
		// the default algorithms sign with SHA-256
		Signature verifier = Signature.getInstance("SHA256withRSA");
		// The key from the sign certificate checks the signature that the token's private key
		// made.
		verifier.initVerify(card.getSignPublicKey().getPublicKey());
		verifier.update(DATA);
		assertTrue(verifier.verify(card.sign(DATA, card.getSignAlias())));
	}

	@Test
	void aDetachedBesSignedWithTheCardVerifies() throws Exception {
		Map<String, byte[]> data = Collections.singletonMap("doc.txt", DATA);
		// Algorithms are set explicitly: RSA with SHA-256, the shared method, SHA-256 hashes and a
		// null fourth argument.
		Document signed = new Xades_BES_Detached(new CCSignerProvider(card), new Algorithms(SignAlgorithms.SHA256RSA,
				Signers.ALGORITHMS.getMethod(), HashAlgorithms.SHA256, null)).generate(new Signer_Parameters<>(data, card.getSignAlias()));
		// Verifies a reread of the signed document against the same doc.txt map the signature was
		// made over.
		assertTrue(new XAdESBESVerifierDetached(new BasicVerifierProvider(SignAlgorithms.SHA256RSA), new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(Signers.reread(signed))).isResult());
	}
}
