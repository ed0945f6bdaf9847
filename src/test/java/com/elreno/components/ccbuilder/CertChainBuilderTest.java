package com.elreno.components.ccbuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elreno.components.ccbuilder.builders.CertChainBuilderBuilder;
import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.ccbuilder.impl.IncCertChainValidator;

import stubs.Pki;

/**
 * K3: a chain built from a folder of certificates validates; a missing link or a foreign root does
 * not.
 */
public class CertChainBuilderTest {

	@TempDir
	static File dir;
	static Pki pki;

	@BeforeAll
	static void pki() throws Exception {
		pki = Pki.create("http://localhost:1");
	}

	@Test
	void buildsTheCompleteChainFromAFolderAndValidatesIt() throws Exception {
		CertChainBuilder builder = new CertChainBuilderBuilder()
				.withDirectory(pki.writeCertificates(new File(dir, "all"), Pki.CAS).getPath())
				.withChainValidation(new BaseCertChainValidator()).build();
		assertArrayEquals(pki.chain("signer"), builder.buildCompleteCC(pki.certificate("signer")));
		assertTrue(new BaseCertChainValidator().validateChain(pki.chain("signer")).isValid());
	}

	@Test
	void aMissingLinkOrAnAlteredChainFails() throws Exception {
		CertChainBuilder builder = new CertChainBuilderBuilder()
				.withDirectory(pki.writeCertificates(new File(dir, "gap"), "root", "ca1", "ca3").getPath()).build();
		assertThrows(CCBuilderBaseException.class, () -> builder.buildCompleteCC(pki.certificate("signer")));

		X509Certificate[] foreign = pki.chain("signer").clone();
		foreign[foreign.length - 1] = Pki.create("http://localhost:1").certificate("root");
		assertFalse(new BaseCertChainValidator().validateChain(foreign).isValid());
	}

	@Test
	void aChainEndingBelowTheRootValidatesWithTheIncValidatorOnly() throws Exception {
		X509Certificate[] partial = { pki.certificate("signer"), pki.certificate("ca3") };
		assertTrue(new IncCertChainValidator().validateChain(partial).isValid());
		assertFalse(new BaseCertChainValidator().validateChain(partial).isValid());
	}
}
