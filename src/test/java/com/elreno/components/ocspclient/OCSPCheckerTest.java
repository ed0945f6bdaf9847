/*
 * Checks the OCSP client against a responder reached through Hosts' HTTP client. BaseOCSPChecker
 * combines a request builder, a response verifier and an HTTP requester, and check() hands it a
 * leaf certificate plus its issuer from the test PKI. One Hosts instance serves all tests and its
 * servers are stopped afterwards. The cases cover unsigned and signed requests, where "signer"
 * reads GOOD and "revoked" reads REVOKED, and a trust callback that refuses, which yields
 * UNTRUSTED_RESPONSE.
 */
package com.elreno.components.ocspclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elreno.components.ocspclient.impl.BaseOCSPChecker;
import com.elreno.components.ocspclient.impl.BaseOCSPResponseVerifier;
import com.elreno.components.ocspclient.impl.HTTPOCSPRequester;
import com.elreno.components.ocspclient.impl.NonceSignedOCSPRequestBuilder;
import com.elreno.components.ocspclient.impl.NonceUnsignedOCSPRequestBuilder;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.trustable.TrustableResponse;

import testsupport.Hosts;

/**
 * K1 against the OCSP responder stand-in.
 */
public class OCSPCheckerTest {

	@TempDir
	static File dir;
	static Hosts hosts;

	@BeforeAll
	static void hosts() throws Exception {
		hosts = new Hosts();
	}

	@AfterAll
	static void stop() {
		hosts.standIns.stop();
	}

	/**
	 * chain[0] is the certificate being asked about and chain[1] is its issuer, so every entry
	 * passed here needs a chain of at least two certificates.
	 */
	static OCSPClientResponse check(BaseOCSPChecker checker, String entry) throws Exception {
		X509Certificate[] chain = hosts.pki.chain(entry);
		return checker.checkOCSPStatus(chain[0], chain[1]);
	}

	@Test
	void unsignedRequestWithATrustableSaysGoodAndRevoked() throws Exception {
		// The caller's trust decision: a responder certified by one of the test PKI's CAs.
		BaseOCSPResponseVerifier verifier = new BaseOCSPResponseVerifier(chain -> new TrustableResponse(
				Arrays.asList(hosts.pki.chain("ca3")).contains(chain[chain.length - 1]), "not ours"));
		BaseOCSPChecker checker = new BaseOCSPChecker(new NonceUnsignedOCSPRequestBuilder(true), verifier,
				new HTTPOCSPRequester(hosts.http));
		OCSPClientResponse good = check(checker, "signer");
		assertTrue(good.isValid());
		// success recorded as its NO_ERRORS code, as the error class has it, is no error
		assertTrue(new OCSPClientResponse(good.getResponse(), new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS)).isValid());
		assertEquals(CertificateStatus.GOOD, good.getStatus());
		assertEquals(CertificateStatus.REVOKED, check(checker, "revoked").getStatus());
	}

	@Test
	void signedRequestWithTheOfflineVerifierSaysGoodAndRevoked() throws Exception {
		// Writes the "signer2" key to requester.p12 under alias "requester". The builder reopens
		// that file by path, so the password given as a char array here must match the String
		// passed to the builder. Requests are signed SHA256 with RSA.
		NonceSignedOCSPRequestBuilder builder = new NonceSignedOCSPRequestBuilder(
				hosts.pki.writePkcs12("signer2", new File(dir, "requester.p12"), "requester", "secret".toCharArray()).getPath(),
				"secret", RequestSignatureAlgorithm.SHA256_RSA, true);
		BaseOCSPChecker checker = new BaseOCSPChecker(builder, new OfflineOCSPResponseVerifier(), new HTTPOCSPRequester(hosts.http));
		assertEquals(CertificateStatus.GOOD, check(checker, "signer").getStatus());
		assertEquals(CertificateStatus.REVOKED, check(checker, "revoked").getStatus());
	}

	@Test
	void anUntrustedResponderIsReported() throws Exception {
		BaseOCSPChecker checker = new BaseOCSPChecker(new NonceUnsignedOCSPRequestBuilder(true),
				new BaseOCSPResponseVerifier(chain -> new TrustableResponse(false, "not ours")), new HTTPOCSPRequester(hosts.http));
		OCSPClientResponse response = check(checker, "signer");
		// A refused responder comes back as an error on the response, not as an exception, so the
		// test checks hasErrors and then the error code.
		assertTrue(response.hasErrors());
		assertEquals(OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE, response.getError().getErrorCode());
	}
}
