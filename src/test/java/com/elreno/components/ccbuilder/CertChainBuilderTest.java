/*
 * Each test draws on one generated Pki shared by the class. The first writes the CA certificates
 * to a folder and expects both the built builder and the factory instance to return the signer's
 * chain. The second leaves a CA out or swaps the root, and the third puts a chain that stops at
 * ca3 to both validators.
 */
package com.elreno.components.ccbuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.elreno.components.ccbuilder.builders.CertChainBuilderBuilder;
import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainBuilder;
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
		String folder = pki.writeCertificates(new File(dir, "all"), Pki.CAS).getPath();
		CertChainBuilder builder = new CertChainBuilderBuilder().withDirectory(folder)
				.withChainValidation(new BaseCertChainValidator()).build();
		// assertArrayEquals checks order too, so the result must run from the leaf first to the
		// root last, like pki.chain.
		assertArrayEquals(pki.chain("signer"), builder.buildCompleteCC(pki.certificate("signer")));
		assertArrayEquals(pki.chain("signer"), CertChainBuilderBaseFactory.getInstance(folder).buildCompleteCC(pki.certificate("signer")));
		assertTrue(new BaseCertChainValidator().validateChain(pki.chain("signer")).isValid());
	}

	@Test
	void aMissingLinkOrAnAlteredChainFails() throws Exception {
		// Writes root, ca1 and ca3 without ca2; building the signer's chain from these files must
		// throw.
		File gap = pki.writeCertificates(new File(dir, "gap"), "root", "ca1", "ca3");
		CCNodeListFactory nodes = new CCNodeListFactory();
		nodes.setFiles(Arrays.asList(new File(gap, "root.cer").getPath(), new File(gap, "ca1.cer").getPath(), new File(gap, "ca3.cer").getPath()));
		CertChainBuilder builder = new BaseCertChainBuilder(nodes.getInstance());
		assertThrows(CCBuilderBaseException.class, () -> builder.buildCompleteCC(pki.certificate("signer")));

		// Cloned, so replacing the last entry leaves unchanged the array that pki.chain returned.
		X509Certificate[] foreign = pki.chain("signer").clone();
		// The root of a second, separately created Pki takes the real root's place.
		foreign[foreign.length - 1] = Pki.create("http://localhost:1").certificate("root");
		assertFalse(new BaseCertChainValidator().validateChain(foreign).isValid());
	}

	@Test
	void aChainEndingBelowTheRootValidatesWithTheIncValidatorOnly() throws Exception {
		// Leaf and ca3 only, with no root.
		X509Certificate[] partial = { pki.certificate("signer"), pki.certificate("ca3") };
		assertTrue(new IncCertChainValidator().validateChain(partial).isValid());
		assertFalse(new BaseCertChainValidator().validateChain(partial).isValid());
	}
}
