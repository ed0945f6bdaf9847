package com.elreno.components.xadesbes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerFactory;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerImpl;
import com.elreno.components.xadesbes.impl.Xades_BES_Detached;
import com.elreno.components.xadesbes.impl.Xades_BES_Enveloped;
import com.elreno.components.xadesbes.impl.Xades_BES_Enveloping;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierEnveloped;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierEnveloping;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;

import stubs.Pki;

/**
 * L1-L3 and L10: BES signed with a PKCS#12 key through PKCS12HsmManagerImpl and HSMSignerProvider,
 * checked with the matching verifier.
 */
public class XAdESBESTest {

	static final Algorithms ALGORITHMS = new Algorithms(SignAlgorithms.SHA1RSA,
			"http://www.w3.org/2001/10/xml-exc-c14n#WithComments", HashAlgorithms.SHA256, null);
	static final BasicVerifierProvider VERIFIER = new BasicVerifierProvider(SignAlgorithms.SHA1RSA);

	@TempDir
	static File dir;
	static HSMSignerProvider signer;

	@BeforeAll
	static void signer() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		Pki pki = Pki.create("http://localhost:1");
		PKCS12HsmManagerFactory factory = new PKCS12HsmManagerFactory();
		factory.setFilepath(pki.writePkcs12("signer", new File(dir, "signer.p12"), "signer", "secret".toCharArray()).getPath());
		factory.setKeystorePassword("secret");
		factory.setKeyStoreType("pkcs12");
		factory.setProvider("BC");
		factory.setCriptoAlgo("RSA");
		PKCS12HsmManagerImpl hsm = factory.getInstance();
		hsm.connect();
		signer = new HSMSignerProvider(hsm);
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** Serializes and parses again, as a receiver reads the signature. */
	static Document reread(Document document) throws Exception {
		return parse(XadesUtils.xmlString(document));
	}

	@Test
	void envelopedSignsAndVerifiesAndTamperingFails() throws Exception {
		Document signed = new Xades_BES_Enveloped(signer, ALGORITHMS)
				.generate(new Signer_Parameters<>(parse("<doc><item>pay 10</item></doc>"), "signer"));
		XAdESBESVerifierEnveloped verifier = new XAdESBESVerifierEnveloped(VERIFIER, HashAlgorithms.SHA256);
		assertTrue(verifier.verify(new Verifier_Parameters(reread(signed))).isResult());

		Document tampered = reread(signed);
		tampered.getElementsByTagName("item").item(0).setTextContent("pay 99");
		assertFalse(verifier.verify(new Verifier_Parameters(tampered)).isResult());
	}

	@Test
	void envelopingSignsAndVerifiesAndTamperingFails() throws Exception {
		Document signed = new Xades_BES_Enveloping(signer, ALGORITHMS)
				.generate(new Signer_Parameters<>(Collections.singletonList(parse("<doc>pay 10</doc>")), "signer"));
		XAdESBESVerifierEnveloping verifier = new XAdESBESVerifierEnveloping(VERIFIER, HashAlgorithms.SHA256);
		assertTrue(verifier.verify(new Verifier_Parameters(reread(signed))).isResult());

		Document tampered = reread(signed);
		tampered.getElementsByTagName("doc").item(0).setTextContent("pay 99");
		assertFalse(verifier.verify(new Verifier_Parameters(tampered)).isResult());
	}

	@Test
	void detachedSignsAndVerifiesAndOtherDataFails() throws Exception {
		Map<String, byte[]> data = new HashMap<>();
		data.put("doc.txt", "signed document".getBytes(StandardCharsets.UTF_8));
		Document signed = reread(new Xades_BES_Detached(signer, ALGORITHMS).generate(new Signer_Parameters<>(data, "signer")));
		assertTrue(new XAdESBESVerifierDetached(VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(signed)).isResult());

		data.put("doc.txt", "signed documenT".getBytes(StandardCharsets.UTF_8));
		assertFalse(new XAdESBESVerifierDetached(VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(signed)).isResult());
	}
}
