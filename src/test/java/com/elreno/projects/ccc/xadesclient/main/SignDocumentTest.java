/*
 * Runs SignDocument.main once, against an ScccServer built from stubs/pki and stubs/data on a free
 * port that sccc.url points to, and captures what it prints. The tests then read the XAdESBES.xml
 * and XAdESA.xml files main leaves in the working directory. They check the two supplier
 * attributes and two ccc:SVG elements, verify the XAdES-A through nested verifiers with and
 * without its counter-signature, check the counter-signature's reference to the SVG object,
 * confirm the DSS client refuses an altered BES, and check the .ccc archive saveToZip writes.
 * @AfterAll deletes both files.
 */
package com.elreno.projects.ccc.xadesclient.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesbes.verifier.impl.XAdESVerifierCSignature;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.projects.ccc.xadesclient.XAdES_Client_CCC_DSS;
import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;
import com.elreno.projects.xadesccc.verifier.BasicXAdESCVerifier;
import com.elreno.projects.xadesccc.verifier.XAdESACCCVerifier;

import stubs.Pki;
import stubs.ScccServer;
import testsupport.Console;
import testsupport.Hosts;
import testsupport.Levels;
import testsupport.Signers;

/**
 * P1: SignDocument, from the project root with its committed key stores, against the SCCC
 * stand-in (and the TSA, OCSP and CRL stand-ins it starts) in this process.
 */
public class SignDocumentTest {

	@TempDir
	static File dir;
	static ScccServer sccc;
	static String printed;

	@BeforeAll
	static void signDocument() throws Exception {
		int port = Hosts.freePort();
		// The "ltp" directory in the temp folder is expected to hold exactly one file once main
		// has run.
		sccc = new ScccServer(Pki.load(new File("stubs/pki")), new File("stubs/data"), port, new File(dir, "ltp"));
		// Set before main runs, so main must read the property at run time.
		System.setProperty("sccc.url", "https://localhost:" + port);
		printed = Console.printed(() -> SignDocument.main(new String[0]));
	}

	@AfterAll
	static void stop() {
		sccc.stop();
		// Both files are written to the working directory, not the temp folder, so they are
		// removed explicitly.
		new File("XAdESBES.xml").delete();
		new File("XAdESA.xml").delete();
	}

	static Document read(String file) throws Exception {
		return Signers.parse(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
	}

	static XAdESResult verifyA(XAdESBESVerifierDetached bes, Document xadesA) throws Exception {
		// The BES verifier is nested in Levels.tVerifier, then BasicXAdESCVerifier, then
		// Levels.xlVerifier, then XAdESACCCVerifier.
		return new XAdESACCCVerifier(Levels.xlVerifier(new BasicXAdESCVerifier(Levels.tVerifier(bes)))).verify(new Verifier_Parameters(xadesA));
	}

	@Test
	void signsWithTheAttributesAndGetsTheCounterSignedXadesA() throws Exception {
		// Both supplier calls must appear, OE before OA, each answered 200; the full output is the
		// failure message.
		assertTrue(printed.contains("Supplier OE\nResponseResult 200\nSupplier OA\nResponseResult 200"), printed);
		Element signerRole = (Element) read("XAdESBES.xml").getElementsByTagName("etsi:SignerRole").item(0);
		assertEquals(2, signerRole.getElementsByTagName("att:SignatureAttribute").getLength());

		Document xadesA = read("XAdESA.xml");
		assertEquals(2, xadesA.getElementsByTagName("ccc:SVG").getLength());
		// getBytes uses the platform charset here, which yields the same bytes as UTF-8 for this
		// ASCII text.
		XAdESBESVerifierDetached bes = new XAdESBESVerifierDetached(Signers.VERIFIER,
				new DataProviderMap(Collections.singletonMap("teste.xml", "signed document".getBytes())), HashAlgorithms.SHA256);
		XAdESResult result = verifyA(bes, read("XAdESA.xml"));
		assertTrue(result.isResult(), () -> String.valueOf(result.reasons()));
		// the XAdES-A as the DSS made it, before its counter-signature, holds too
		Document beforeCounterSigning = read("XAdESA.xml");
		Element counterSignatureElement = (Element) beforeCounterSigning.getElementsByTagName("etsi:CounterSignature").item(0);
		// Removes the first etsi:CounterSignature, leaving the XAdES-A as it was before
		// counter-signing.
		counterSignatureElement.getParentNode().removeChild(counterSignatureElement);
		XAdESResult before = verifyA(bes, beforeCounterSigning);
		assertTrue(before.isResult(), () -> String.valueOf(before.reasons()));
		XAdESVerifierCSignature counterSignature = new XAdESVerifierCSignature(bes);
		XAdESResult counterSigned = counterSignature.verify(new Verifier_Parameters(xadesA));
		// get(0) requires at least one counter-signature result.
		assertTrue(counterSigned.isResult() && counterSigned.cSignaturesResults().get(0).isResult());
		// the counter-signature's reference to its Object of SVGs holds too
		Element svgs = (Element) xadesA.getElementsByTagName("ccc:SVGList").item(0).getParentNode();
		NodeList references = ((Element) xadesA.getElementsByTagName("etsi:CounterSignature").item(0)).getElementsByTagName("ds:Reference");
		Element toSvgs = null;
		// Keeps the last reference whose URI is "#" plus that Id; if none matches, toSvgs stays
		// null.
		for (int i = 0; i < references.getLength(); i++) {
			if (((Element) references.item(i)).getAttribute("URI").equals("#" + svgs.getAttribute("Id"))) {
				toSvgs = (Element) references.item(i);
			}
		}
		assertTrue(counterSignature.isReferenceValid(svgs, toSvgs).isResult());
		assertEquals(1, new File(dir, "ltp").list().length);
	}

	@Test
	void aBesWithAnAlteredSignatureIsRefusedByTheDss() throws Exception {
		Document altered = read("XAdESBES.xml");
		Element value = (Element) altered.getElementsByTagName("ds:SignatureValue").item(0);
		// Swaps the first base64 character between A and B, 000000 and 000001 in base64, so the
		// signature bytes change while the text stays valid base64.
		value.setTextContent(value.getTextContent().startsWith("A") ? "B" + value.getTextContent().substring(1)
				: "A" + value.getTextContent().substring(1));
		XAdES_Client_CCC_DSS client = new XAdES_Client_CCC_DSS(null, SignDocument.getDSService());
		assertThrows(XAdESClientCCCException.class, () -> client.counterSign(altered, 5));
	}

	@Test
	void savesTheCccZip() throws Exception {
		File signed = new File(dir, "teste1.txt");
		Files.write(signed.toPath(), "signed document".getBytes());
		// Given the base path doc in the temp folder, saveToZip writes doc.ccc beside it.
		SignDocument.saveToZip(new File(dir, "doc").getPath(), signed.getPath(), Files.readAllBytes(new File("XAdESA.xml").toPath()));
		List<String> entries = new ArrayList<>();
		try (ZipFile zip = new ZipFile(new File(dir, "doc.ccc"))) {
			zip.stream().forEach(entry -> entries.add(entry.getName()));
		}
		// Entries must appear in exactly this order: the XAdES-A under META-INF first, then the
		// data file under its own name.
		assertEquals(List.of("META-INF/iRolesXAdESA.xml", "teste1.txt"), entries);
	}
}
