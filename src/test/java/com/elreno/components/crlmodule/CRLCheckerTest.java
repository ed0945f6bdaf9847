package com.elreno.components.crlmodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;

import org.bouncycastle.asn1.x509.GeneralName;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elreno.components.crlmodule.exceptions.CRLLdapException;
import com.elreno.components.crlmodule.impl.BaseCRLChecker;
import com.elreno.components.crlmodule.impl.BaseCRLDistPointsProcessor;
import com.elreno.components.crlmodule.impl.BaseCRLVerifier;
import com.elreno.components.crlmodule.impl.CRLandDeltaCRLChecker;
import com.elreno.components.crlmodule.impl.HTTPCRLRetriever;
import com.elreno.components.crlmodule.impl.LDAPCRLRetriever;
import com.elreno.components.crlmodule.impl.OfflineCRLVerifier;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;

import stubs.CrlDistributionPoint;
import stubs.Pki;
import testsupport.Hosts;

/**
 * K2 against the CRL stand-in over HTTP and an in-memory LDAP directory holding the CAs' CRLs.
 */
public class CRLCheckerTest {

	static Hosts hosts;
	static InMemoryDirectoryServer ldap;

	@BeforeAll
	static void hosts() throws Exception {
		// Picked before Hosts is built, so the URL Hosts gets and the listener below use the same
		// port.
		int port = Hosts.freePort();
		hosts = new Hosts("ldap://localhost:" + port);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=test");
		// A null schema turns off schema checking, so a person entry may carry the binary CRL
		// attribute.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", port));
		ldap = new InMemoryDirectoryServer(config);
		// The base entry must exist before the CA entries under it can be added.
		ldap.add("dn: dc=test", "objectClass: domain", "dc: test");
		for (String ca : Pki.CAS) {
			ldap.add(new com.unboundid.ldap.sdk.Entry("cn=" + ca + ",dc=test", new Attribute("objectClass", "person"),
					new Attribute("cn", ca), new Attribute("certificateRevocationList;binary", CrlDistributionPoint.crl(hosts.pki, ca, false))));
		}
		// Listening begins only once all entries are in place.
		ldap.startListening();
	}

	@AfterAll
	static void stop() {
		hosts.standIns.stop();
		// true also closes connections that are still open.
		ldap.shutDown(true);
	}

	/**
	 * One scheme per map, so each processor gets a retriever for the scheme under test only.
	 */
	static HashMap<String, CRLRetriever> retriever(String scheme, CRLRetriever retriever) {
		HashMap<String, CRLRetriever> retrievers = new HashMap<>();
		retrievers.put(scheme, retriever);
		return retrievers;
	}

	static void findsTheRevokedAndPassesTheGood(CRLChecker checker) throws Exception {
		assertTrue(checker.checkCRL(hosts.pki.chain("revoked")).isRevoked());
		assertFalse(checker.checkCRL(hosts.pki.chain("signer")).isRevoked());
		// The two-certificate form passes the issuer ca3 explicitly instead of a chain.
		assertTrue(checker.checkCRL(hosts.pki.certificate("revoked"), hosts.pki.certificate("ca3")).isRevoked());
	}

	@Test
	void baseCheckerOverHttp() throws Exception {
		findsTheRevokedAndPassesTheGood(new BaseCRLChecker(
				new BaseCRLDistPointsProcessor(retriever("http", new HTTPCRLRetriever(hosts.http))), new BaseCRLVerifier()));
	}

	@Test
	void deltaCheckerOverHttp() throws Exception {
		CRLandDeltaCRLChecker checker = new CRLandDeltaCRLChecker(
				new BaseCRLDistPointsProcessor(retriever("http", new HTTPCRLRetriever(hosts.http))), new BaseCRLVerifier());
		findsTheRevokedAndPassesTheGood(checker);
		// Beyond revocation, the first CRL entry the delta checker returns for the signer must
		// report a delta CRL present.
		assertTrue(checker.checkCRL(hosts.pki.certificate("signer"), hosts.pki.certificate("ca3")).getCrls().values()
				.iterator().next().isDeltaCRLPresent());
	}

	@Test
	void baseCheckerOverLdap() throws Exception {
		findsTheRevokedAndPassesTheGood(new BaseCRLChecker(
				new BaseCRLDistPointsProcessor(retriever("ldap", new LDAPCRLRetriever())), new BaseCRLVerifier()));
		// An entry without the CRL attribute, added after the checks so they never see it.
		ldap.add("dn: cn=nocrl,dc=test", "objectClass: person", "cn: nocrl");
		// Reading that entry must throw CRLLdapException instead of returning no CRL.
		assertThrows(CRLLdapException.class, () -> new LDAPCRLRetriever().retrieveCRL(new GeneralName(
				GeneralName.uniformResourceIdentifier, "ldap://localhost:" + ldap.getListenPort() + "/cn=nocrl,dc=test")));
	}

	@Test
	void offlineVerifierChecksAStoredCrl() throws Exception {
		X509CRL crl = crl(hosts.pki);
		X509Certificate ca3 = hosts.pki.certificate("ca3");
		OfflineCRLVerifier verifier = new OfflineCRLVerifier();
		assertEquals(CRLValidationError.ErrorCode.CERTIFICATE_REVOKED,
				verifier.verifyResponse(crl, hosts.pki.certificate("revoked"), ca3, new Date()).getErrorCode());
		assertEquals(CRLValidationError.ErrorCode.NO_ERRORS,
				verifier.verifyResponse(crl, hosts.pki.certificate("signer"), ca3, new Date()).getErrorCode());
		// 5 * 24 * 3600 * 1000L is 432,000,000 ms, five days ahead; expecting BAD_VALIDITY means
		// this date lies outside the CRL's validity.
		assertEquals(CRLValidationError.ErrorCode.BAD_VALIDITY,
				verifier.verifyResponse(crl, hosts.pki.certificate("signer"), ca3, new Date(System.currentTimeMillis() + 5 * 24 * 3600 * 1000L)).getErrorCode());
		// A ca3 CRL from a second Pki must fail on its signature against this Pki's ca3; this
		// overload takes no date.
		assertEquals(CRLValidationError.ErrorCode.INVALID_SIGNATURE,
				verifier.verifyResponse(crl(Pki.create("http://localhost:1")), hosts.pki.certificate("signer"), ca3).getErrorCode());
	}

	/**
	 * Parses ca3's CRL bytes from the given Pki with the JDK X.509 factory.
	 */
	static X509CRL crl(Pki pki) throws Exception {
		return (X509CRL) CertificateFactory.getInstance("X.509")
				.generateCRL(new ByteArrayInputStream(CrlDistributionPoint.crl(pki, "ca3", false)));
	}
}
