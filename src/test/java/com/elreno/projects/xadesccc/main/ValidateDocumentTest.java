package com.elreno.projects.xadesccc.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Pki;
import stubs.ScccServer;
import stubs.SignFile;
import testsupport.Console;
import testsupport.Hosts;

/**
 * P2: validateDocument, in the folder that holds iRolesXAdESA.xml and AkkainAction.pdf from a .ccc
 * zip that the signing chain (SignFile against the SCCC stand-in) made.
 */
public class ValidateDocumentTest {

	/**
	 * Relative paths, so they resolve against the working directory, not the temporary folder.
	 */
	static final File XADES = new File("iRolesXAdESA.xml");
	static final File PDF = new File("AkkainAction.pdf");

	/**
	 * One folder for the whole class, created before signAPdf runs; it holds the source PDF, the
	 * .ccc output and the server's "ltp" folder.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void signAPdf() throws Exception {
		int port = Hosts.freePort();
		ScccServer sccc = new ScccServer(Pki.load(new File("stubs/pki")), new File("stubs/data"), port, new File(dir, "ltp"));
		try {
			System.setProperty("sccc.url", "https://localhost:" + port);
			File pdf = new File(dir, "AkkainAction.pdf");
			// A minimal PDF with only a catalog object is enough to sign.
			Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes());
			// The second argument is a base name; the zip read below is expected at
			// AkkainAction.ccc in the same folder.
			SignFile.main(new String[] { pdf.getPath(), new File(dir, "AkkainAction").getPath() });
		} finally {
			// Stopping in finally releases the port even when signing throws; the zip is read
			// afterwards without the server.
			sccc.stop();
		}
		try (ZipFile zip = new ZipFile(new File(dir, "AkkainAction.ccc"))) {
			// REPLACE_EXISTING overwrites files left by an earlier run that clean did not reach.
			Files.copy(zip.getInputStream(zip.getEntry("META-INF/iRolesXAdESA.xml")), XADES.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.copy(zip.getInputStream(zip.getEntry("AkkainAction.pdf")), PDF.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@AfterAll
	static void clean() {
		XADES.delete();
		PDF.delete();
	}

	static String validate() throws Exception {
		// Captures the validator's standard output as the text the assertions inspect.
		return Console.printed(() -> validateDocument.main(new String[0]));
	}

	@Test
	void aGoodPairIsTrueThroughoutAndAnAlteredFileNamesItsReference() throws Exception {
		String good = validate();
		assertTrue(good.startsWith("Result : true"), good);
		// Only the overall result is required at the start, so this also rules out a false result
		// anywhere nested below it.
		assertFalse(good.contains("Result : false"), good);

		byte[] altered = Files.readAllBytes(PDF.toPath());
		// Flipping the low bit of one byte keeps the length and the PDF header intact but changes
		// the document's digest.
		altered[5] ^= 1;
		Files.write(PDF.toPath(), altered);
		String bad = validate();
		assertTrue(bad.startsWith("Result : false"), bad);
		// Cutting from the references section up to the certificates section keeps a false
		// certificate result from satisfying the match; indexOf gives -1 if either heading is
		// missing, which makes substring throw.
		String dataReference = bad.substring(bad.indexOf(" References : "), bad.indexOf(" certificates : "));
		// (?s) lets .* cross line breaks and \R matches any line break, so the reference's id, its
		// false result and the digest message must appear on consecutive lines.
		assertTrue(dataReference.matches("(?s).*Reference ReferenceID\\d+\\RResult : false\\RDigest Value is not valid.*"), dataReference);
	}
}
