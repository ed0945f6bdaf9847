/*
 * Drives the time-stamp module against the TSA at hosts.pki.tsaUrl(). stamp() builds a
 * BaseTimeStampGenerator from a nonce request builder, an HTTP requester and a chosen response
 * verifier, then stamps DATA with SHA-256. BaseTimeStampTokenVerifier must accept a token for DATA
 * under SHA-256 and report WRONG_DIGEST for other data or another digest algorithm. One test
 * builds a token locally with BouncyCastle, with the issuer listed before the signer. Another
 * plugs a trust callback into token validation.
 */
package com.elreno.components.timestamp_module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elreno.components.timestamp_module.impl.BaseTimeStampGenerator;
import com.elreno.components.timestamp_module.impl.BaseTimeStampResponseVerifier;
import com.elreno.components.timestamp_module.impl.BaseTimeStampTokenVerifier;
import com.elreno.components.timestamp_module.impl.HTTPTimeStampRequester;
import com.elreno.components.timestamp_module.impl.NonceTimeStampRequestBuilder;
import com.elreno.components.timestamp_module.impl.TokenValidationTimeStampResponseVerifier;
import com.elreno.components.timestamp_module.impl.TrustableTimeStampTokenVerifier;
import com.elreno.components.trustable.TrustableResponse;

import testsupport.Hosts;

/**
 * K4 against the TSA stand-in.
 */
public class TimeStampGeneratorTest {

	static final byte[] DATA = "signed document".getBytes(StandardCharsets.UTF_8);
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
	 * A new generator is built on every call, so the only state shared between calls is hosts.
	 */
	static TimeStampModuleResponse stamp(TimeStampResponseVerifier verifier) throws Exception {
		return new BaseTimeStampGenerator(new NonceTimeStampRequestBuilder(true, true),
				new HTTPTimeStampRequester(hosts.http, URI.create(hosts.pki.tsaUrl())), verifier)
				.generateTimeStamp(DATA, TimeStampDigestAlgorithm.SHA256);
	}

	@Test
	void aTokenFromTheTsaHoldsForTheDataOnly() throws Exception {
		TimeStampModuleResponse response = stamp(new BaseTimeStampResponseVerifier());
		assertTrue(response.isValid());
		BaseTimeStampTokenVerifier verifier = new BaseTimeStampTokenVerifier();
		// The token is checked against the same data and algorithm it was stamped with.
		assertTrue(verifier.verifyTimeStamp(DATA, TimeStampDigestAlgorithm.SHA256, response.getTimestamp()).isValid());
		TimeStampModuleResponse other = verifier.verifyTimeStamp("other data".getBytes(StandardCharsets.UTF_8),
				TimeStampDigestAlgorithm.SHA256, response.getTimestamp());
		assertFalse(other.isValid());
		assertEquals(TimeStampError.ErrorCode.WRONG_DIGEST, other.getError().getErrorCode());
		// SHA-1 over the correct data still fails: the imprint is a 32-byte SHA-256 digest, and a
		// 20-byte SHA-1 digest cannot match it.
		assertEquals(TimeStampError.ErrorCode.WRONG_DIGEST, verifier.verifyTimeStamp(DATA, TimeStampDigestAlgorithm.SHA1,
				response.getTimestamp()).getError().getErrorCode());
	}

	@Test
	void aTokenWithItsIssuerAheadOfItsSignerHolds() throws Exception {
		// The token is signed SHA256withRSA with the tsa key. The SHA-1 digest calculator is the
		// one BouncyCastle uses for the signing-certificate reference, not for the imprint.
		TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
				new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", hosts.pki.key("tsa"), hosts.pki.certificate("tsa")),
				new JcaDigestCalculatorProviderBuilder().build().get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
				new ASN1ObjectIdentifier("1.3.6.1.4.1.99999.1"));
		X509Certificate[] chain = hosts.pki.chain("tsa");
		// The issuer (chain[1]) is added before the signer (chain[0]), so the verifier must find
		// the signing certificate by matching it rather than by taking the first one.
		tokens.addCertificates(new JcaCertStore(Arrays.asList(chain[1], chain[0])));
		TimeStampRequestGenerator request = new TimeStampRequestGenerator();
		// With certReq set, BouncyCastle includes the added certificates in the token; without it,
		// the verifier would see no chain.
		request.setCertReq(true);
		// The imprint is SHA-256 of DATA, matching the algorithm passed to the verifier, with
		// serial 1 and the current time.
		TimeStampToken token = tokens.generate(request.generate(TSPAlgorithms.SHA256, MessageDigest.getInstance("SHA-256").digest(DATA)),
				BigInteger.ONE, new Date());
		assertTrue(new BaseTimeStampTokenVerifier().verifyTimeStamp(DATA, TimeStampDigestAlgorithm.SHA256, token).isValid());
	}

	@Test
	void tokenValidationWithATrustableDecides() throws Exception {
		// Trusts only when the first certificate of the token's chain equals the tsa certificate.
		assertTrue(stamp(new TokenValidationTimeStampResponseVerifier(new TrustableTimeStampTokenVerifier(
				chain -> new TrustableResponse(chain[0].equals(hosts.pki.certificate("tsa")))))).isValid());
		TimeStampModuleResponse untrusted = stamp(new TokenValidationTimeStampResponseVerifier(
				new TrustableTimeStampTokenVerifier(chain -> new TrustableResponse(false, "not ours"))));
		// A refusing callback surfaces as UNTRUSTED_SIGNER on the response rather than as an
		// exception.
		assertEquals(TimeStampError.ErrorCode.UNTRUSTED_SIGNER, untrusted.getError().getErrorCode());
	}
}
