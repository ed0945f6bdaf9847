/*
 * Signs with the enveloped, enveloping and detached XAdES-BES forms through HSMSignerProvider over
 * a PKCS#12 manager, checks each result with the matching verifier, and checks that changed data
 * fails. The signer and pki are built once in signer() and shared. Each check works on its own
 * copy from Signers.reread, so tampering in one check leaves the signed document untouched for the
 * next. Further cases cover standard XML-DSig validation, an indented enveloping object, a raw
 * SHA512withRSA value, and a detached signature whose data reference comes first.
 */
package com.elreno.components.xadesbes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.elreno.components.xadesbes.impl.Xades_BES_Detached;
import com.elreno.components.xadesbes.impl.Xades_BES_Enveloped;
import com.elreno.components.xadesbes.impl.Xades_BES_Enveloping;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierEnveloped;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierEnveloping;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;
import com.elreno.components.xadesinterface.verifier.XAdESResult;

import stubs.Pki;
import testsupport.Signers;

/**
 * L1-L3 and L10: BES signed with a PKCS#12 key through PKCS12HsmManagerImpl and HSMSignerProvider,
 * checked with the matching verifier.
 */
public class XAdESBESTest {

	@TempDir
	static File dir;
	static Pki pki;
	static HSMSignerProvider signer;

	@BeforeAll
	static void signer() throws Exception {
		pki = Pki.create("http://localhost:1");
		signer = new HSMSignerProvider(Signers.pkcs12(pki, "signer", dir));
	}

	@Test
	void envelopedSignsAndVerifiesAndTamperingFails() throws Exception {
		// The parameters carry the parsed document and the alias "signer", which must match the
		// alias inside the PKCS#12 file.
		Document signed = new Xades_BES_Enveloped(signer, Signers.ALGORITHMS)
				.generate(new Signer_Parameters<>(Signers.parse("<doc><item>pay 10</item></doc>"), "signer"));
		XAdESBESVerifierEnveloped verifier = new XAdESBESVerifierEnveloped(Signers.VERIFIER, HashAlgorithms.SHA256);
		assertTrue(verifier.verify(new Verifier_Parameters(Signers.reread(signed))).isResult());

		Document tampered = Signers.reread(signed);
		// Changing "pay 10" to "pay 99" breaks the reference digest; verify must then return false
		// rather than throw.
		tampered.getElementsByTagName("item").item(0).setTextContent("pay 99");
		assertFalse(verifier.verify(new Verifier_Parameters(tampered)).isResult());

		// a standard XML-DSig verifier resolves the reference to the whole document too
		Document read = Signers.reread(signed);
		// The signature element is found by its prefixed tag name, so this relies on the generator
		// using the ds prefix.
		DOMValidateContext context = new DOMValidateContext(pki.certificate("signer").getPublicKey(),
				read.getElementsByTagName("ds:Signature").item(0));
		// After reparsing, the DOM does not know that Id is an ID attribute. Without registering
		// it, the reference to SignedProperties cannot be dereferenced and validation fails.
		context.setIdAttributeNS((Element) read.getElementsByTagName("etsi:SignedProperties").item(0), null, "Id");
		// the SHA-1 signatures of the project's algorithms, which secure validation refuses
		context.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context));
	}

	@Test
	void envelopingSignsAndVerifiesAndTamperingFails() throws Exception {
		// Enveloping takes a list of documents; here the list holds just one.
		Document signed = new Xades_BES_Enveloping(signer, Signers.ALGORITHMS)
				.generate(new Signer_Parameters<>(Collections.singletonList(Signers.parse("<doc>pay 10</doc>")), "signer"));
		XAdESBESVerifierEnveloping verifier = new XAdESBESVerifierEnveloping(Signers.VERIFIER, HashAlgorithms.SHA256);
		assertTrue(verifier.verify(new Verifier_Parameters(Signers.reread(signed))).isResult());

		Document tampered = Signers.reread(signed);
		tampered.getElementsByTagName("doc").item(0).setTextContent("pay 99");
		assertFalse(verifier.verify(new Verifier_Parameters(tampered)).isResult());

		// an indented data object: a line break ahead of the data
		Document indented = Signers.reread(signed);
		// The parent of doc is the object that holds the signed data. A leading whitespace node
		// must not make the verifier reject it.
		Node object = indented.getElementsByTagName("doc").item(0).getParentNode();
		object.insertBefore(indented.createTextNode("\n  "), object.getFirstChild());
		assertTrue(verifier.verify(new Verifier_Parameters(indented)).isResult());
	}

	@Test
	void detachedSignsAndVerifiesAndOtherDataFails() throws Exception {
		// A mutable map, because the entry is replaced later. The name "doc.txt" is what the
		// signature references and what DataProviderMap resolves.
		Map<String, byte[]> data = new HashMap<>();
		data.put("doc.txt", "signed document".getBytes(StandardCharsets.UTF_8));
		Document signed = Signers.reread(new Xades_BES_Detached(signer, Signers.ALGORITHMS).generate(new Signer_Parameters<>(data, "signer")));
		assertTrue(new XAdESBESVerifierDetached(Signers.VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(signed)).isResult());

		// Only the last letter changes case, but the bytes the verifier digests under the same
		// name differ, so the reference check fails.
		data.put("doc.txt", "signed documenT".getBytes(StandardCharsets.UTF_8));
		assertFalse(new XAdESBESVerifierDetached(Signers.VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(signed)).isResult());
	}

	@Test
	void aSha512RsaSignatureValueVerifies() throws Exception {
		// Signs arbitrary bytes directly with JCA, outside XAdES, to check that
		// BasicVerifierProvider with SH512RSA accepts a raw signature value over the same bytes.
		byte[] signedInfo = "signed info".getBytes(StandardCharsets.UTF_8);
		Signature rsa = Signature.getInstance("SHA512withRSA");
		rsa.initSign(pki.key("signer"));
		rsa.update(signedInfo);
		assertTrue(new BasicVerifierProvider(SignAlgorithms.SH512RSA).validate(rsa.sign(), signedInfo,
				pki.certificate("signer").getPublicKey()).isResult());
	}

	@Test
	void detachedWithItsDataReferenceFirstVerifies() throws Exception {
		Map<String, byte[]> data = Collections.singletonMap("doc.txt", "signed document".getBytes(StandardCharsets.UTF_8));
		Document signed = new Xades_BES_Detached(signer, Signers.ALGORITHMS) {
			@Override
			public void generate_data_references(Document dom, Element signedInfo, Map<String, byte[]> docsToSign) throws XadesException {
				// ahead of the signed-properties reference, as other signers order them
				super.generate_data_references(dom, signedInfo, docsToSign);
				// Moves SignedInfo's last child, the reference just added, ahead of its first
				// ds:Reference. insertBefore on a node already in the tree moves it rather than
				// copying it.
				signedInfo.insertBefore(signedInfo.getLastChild(), signedInfo.getElementsByTagName("ds:Reference").item(0));
			}
		}.generate(new Signer_Parameters<>(data, "signer"));
		XAdESResult result = new XAdESBESVerifierDetached(Signers.VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(Signers.reread(signed)));
		// Two reference results are expected: one for the data file and one for the signed
		// properties.
		assertTrue(result.isResult() && result.refResults().size() == 2);
	}
}
