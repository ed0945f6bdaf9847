package com.elreno.component.xadesa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.cert.X509Certificate;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;

import org.bouncycastle.cert.ocsp.OCSPResp;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.elreno.component.xadesa.utils.XAdESAUtils;
import com.elreno.component.xadesa.verifier.XAdESAVerifier;
import com.elreno.component.xadesx.Xades_X;
import com.elreno.component.xadesxl.Xades_XL;
import com.elreno.component.xadesxl.impl.Xades_XL_With_Parameters;
import com.elreno.component.xadesxl.impl.Xades_XL_With_Parameters_CRL;
import com.elreno.component.xadesxl.impl.Xades_XL_With_Parameters_OCSP;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.crlmodule.impl.OfflineCRLVerifier;
import com.elreno.components.ocspclient.impl.BaseOCSPChecker;
import com.elreno.components.ocspclient.impl.HTTPOCSPRequester;
import com.elreno.components.ocspclient.impl.NonceUnsignedOCSPRequestBuilder;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.tsa.client.TSAClient;
import com.elreno.components.tsa.client.TSAResult;
import com.elreno.components.tsa.client.exceptions.TimeStampException;
import com.elreno.components.xadesbes.impl.Xades_BES_Detached;
import com.elreno.components.xadesbes.impl.Xades_BES_Enveloped;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierEnveloped;
import com.elreno.components.xadesbes.verifier.impl.XAdESVerifierCSignature;
import com.elreno.components.xadesbes.verifier.impl.XAdESVerifierMultipleCSignature;
import com.elreno.components.xadesc.Xades_C;
import com.elreno.components.xadesc.impl.Xades_C_Parameters_ByKey;
import com.elreno.components.xadesc.impl.Xades_C_Parameters_ByName;
import com.elreno.components.xadesc.verifier.impl.XAdESCBasicVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;
import com.elreno.components.xadesinterface.services.timestamp.TimeStampClientService;
import com.elreno.components.xadesinterface.services.timestamp.TimeStampModuleService;
import com.elreno.components.xadesinterface.services.verifier.OfflineCertificatesVerifier;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.CertificateResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.VerifierResult;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.Xades_T;

import testsupport.Hosts;
import testsupport.Levels;
import testsupport.Signers;

/**
 * L4-L12: a BES taken to T, C, X, XL and A over the TSA, OCSP and CRL stand-ins, each level
 * checked with its verifier. Run in a zone west of UTC, where a date read in the wrong zone lies
 * in the future.
 */
public class XAdESLevelsTest {

	/**
	 * Every detached signature here signs this one entry, and every detached verifier reads it
	 * back; changing any byte under teste.xml makes verification fail.
	 */
	static final Map<String, byte[]> DATA = Collections.singletonMap("teste.xml", "signed document".getBytes(StandardCharsets.UTF_8));
	/**
	 * Read at class load, before sign changes the default, so stop can restore the zone the JVM
	 * had.
	 */
	static final TimeZone ZONE = TimeZone.getDefault();

	/**
	 * JUnit creates this directory once for the class; Signers.pkcs12 is given it for both
	 * signers' key material.
	 */
	@TempDir
	static File dir;
	static Hosts hosts;
	static HSMSignerProvider signer;
	static TimeStampModuleService timeStamps;
	/**
	 * Built once in sign and never altered: tests read it only through Signers.reread or
	 * XadesUtils.xmlString.
	 */
	static Document detachedA;

	@BeforeAll
	static void sign() throws Exception {
		// Set before any signing, so every date written or read in this class is in New York time.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		hosts = new Hosts();
		signer = new HSMSignerProvider(Signers.pkcs12(hosts.pki, "signer", dir));
		timeStamps = Levels.timeStamps(hosts);
		// detachedT gives the BES inside Xades_T, Xades_C_Parameters_ByName adds revocation
		// references from Levels.revocation, and xadesA adds X, the full XL and A.
		detachedA = Signers.reread(xadesA(new Xades_C_Parameters_ByName<>(detachedT(), Levels.revocation(hosts)), Xades_XL_With_Parameters::new));
	}

	@AfterAll
	static void stop() {
		hosts.standIns.stop();
		TimeZone.setDefault(ZONE);
	}

	static Xades_T<Map<String, byte[]>> detachedT() throws Exception {
		return new Xades_T<>(timeStamps, new Xades_BES_Detached(signer, Signers.ALGORITHMS));
	}

	/**
	 * Generic in T so the by-name and by-key C forms can share it; the XL step is passed as a
	 * function so a test can pick the full, CRL-only or OCSP-only form.
	 */
	static <T> Document xadesA(Xades_C<T> c, Function<Xades_X<T>, Xades_XL<T>> xl) throws Exception {
		// The unchecked cast holds because every caller uses T = Map<String, byte[]>, the type of
		// DATA.
		@SuppressWarnings("unchecked")
		T toSign = (T) DATA;
		// From the inside out the order is C, X, the chosen XL, then A; generate signs DATA under
		// the alias signer.
		return new Xades_A<>(xl.apply(new Xades_X<>(c))).generate(new Signer_Parameters<>(toSign, "signer"));
	}

	static XAdESAVerifier aVerifier(XAdESBESVerifier<Verifier_Parameters, XAdESResult> bes) throws Exception {
		// Mirrors the signing stack: the given BES verifier inside a T verifier, then the C, XL
		// and A verifiers.
		return new XAdESAVerifier(Levels.xlVerifier(new XAdESCBasicVerifier(Levels.tVerifier(bes))));
	}

	static XAdESBESVerifierDetached detached(Map<String, byte[]> data) throws Exception {
		return new XAdESBESVerifierDetached(Signers.VERIFIER, new DataProviderMap(data), HashAlgorithms.SHA256);
	}

	/** The result and every section under it. */
	static boolean allTrue(XAdESResult result) {
		// Starts from the overall flag and ANDs in every item of the five sections; one false item
		// gives false, and an empty section changes nothing.
		boolean all = result.isResult();
		for (List<? extends VerifierResult<?>> section : Arrays.asList(result.refResults(),
				result.certificatesResults(), result.timestampsResults(), result.revocationsResults(), result.cSignaturesResults())) {
			for (VerifierResult<?> item : section) {
				all &= item.isResult();
			}
		}
		return all;
	}

	@Test
	void aDetachedXadesAVerifiesAtEveryLevel() throws Exception {
		XAdESResult result = aVerifier(detached(DATA)).verify(new Verifier_Parameters(Signers.reread(detachedA)));
		assertTrue(allTrue(result), () -> String.valueOf(result.reasons()));
		// signature time-stamp, SigAndRefs time-stamp, archive time-stamp
		assertEquals(3, result.timestampsResults().size());
		// A by-name C form with the full XL must yield at least one revocation result.
		assertFalse(result.revocationsResults().isEmpty());
	}

	@Test
	void alteredDataOrAnAlteredStoredTokenFails() throws Exception {
		// Only the last character differs, t to T, and the signature is untouched, so the data
		// reference check must fail.
		assertFalse(aVerifier(detached(Collections.singletonMap("teste.xml", "signed documenT".getBytes(StandardCharsets.UTF_8))))
				.verify(new Verifier_Parameters(Signers.reread(detachedA))).isResult());

		Document altered = Signers.reread(detachedA);
		Element token = (Element) altered.getElementsByTagName("etsi:EncapsulatedTimeStamp").item(0);
		// a byte of the TSA's signature, near the end of the token
		String text = token.getTextContent();
		// Ten characters before the end; writing B over an A and A over anything else always
		// changes that character.
		int at = text.length() - 10;
		token.setTextContent(text.substring(0, at) + (text.charAt(at) == 'A' ? 'B' : 'A') + text.substring(at + 1));
		XAdESResult result = aVerifier(detached(DATA)).verify(new Verifier_Parameters(altered));
		// Requires only that some time-stamp result fails, not which one, and says nothing of the
		// overall result.
		assertFalse(result.timestampsResults().stream().allMatch(BasicResult::isResult));
	}

	@Test
	void aTimeStampFromACallersTsaClientVerifies() throws Exception {
		// Adapts the shared service to the TSAClient callback, turning XadesException into the
		// TimeStampException that the callback may throw.
		TSAClient client = message -> {
			try {
				return new TSAResult(timeStamps.getTimestamp(message));
			} catch (XadesException e) {
				throw new TimeStampException(e.getMessage(), e);
			}
		};
		// Stops at T and goes through TimeStampClientService, so the token comes from the caller's
		// client.
		Document t = Signers.reread(new Xades_T<>(new TimeStampClientService(client), new Xades_BES_Detached(signer, Signers.ALGORITHMS))
				.generate(new Signer_Parameters<>(DATA, "signer")));
		XAdESResult result = Levels.tVerifier(detached(DATA)).verify(new Verifier_Parameters(t));
		assertTrue(allTrue(result) && result.timestampsResults().size() == 1, () -> String.valueOf(result.reasons()));
	}

	@Test
	void theRevocationCheckRecordsARevokedCertificate() throws Exception {
		X509Certificate[] chain = hosts.pki.chain("revoked");
		OCSPResp response = new BaseOCSPChecker(new NonceUnsignedOCSPRequestBuilder(true), new OfflineOCSPResponseVerifier(),
				new HTTPOCSPRequester(hosts.http)).checkOCSPStatus(chain[0], chain[1]).getResponse();
		// Checks offline against that stored response keyed by the leaf's serial number, with an
		// empty CRL map, so OCSP alone must give exactly the one reason.
		CertificateResult result = new OfflineCertificatesVerifier(new BaseCertChainValidator(), new OfflineOCSPResponseVerifier(),
				new OfflineCRLVerifier()).validateCertificateStatus(chain[0], chain[1],
						Collections.singletonMap(chain[0].getSerialNumber(), response), Collections.emptyMap());
		assertEquals(Collections.singletonList(VerifierReason.CERTIFICATE_REVOKED), result.reasons());
	}

	@Test
	void aFurtherArchiveTimestampVerifies() throws Exception {
		// on a XAdES-A read with a line break ahead of ds:SignedInfo
		Document spaced = Signers.parse(XadesUtils.xmlString(detachedA).replaceFirst("><ds:SignedInfo", ">\n<ds:SignedInfo"));
		// Adds a second archive time-stamp over the respaced document, using
		// Signers.ALGORITHMS.getMethod().
		Document twice = Signers.reread(XAdESAUtils.addArchiveTimestamp(timeStamps, spaced, Signers.ALGORITHMS.getMethod()));
		assertEquals(2, twice.getElementsByTagName("etsi:ArchiveTimeStamp").getLength());
		XAdESResult result = aVerifier(detached(DATA)).verify(new Verifier_Parameters(twice));
		assertTrue(allTrue(result), () -> String.valueOf(result.reasons()));
		// One more than the three in aDetachedXadesAVerifiesAtEveryLevel.
		assertEquals(4, result.timestampsResults().size());
	}

	@Test
	void theCReferencesAreReadWhateverTheXadesPrefixOrIndentation() throws Exception {
		XAdESCBasicVerifier c = new XAdESCBasicVerifier(Levels.tVerifier(detached(DATA)));
		XAdESResult same = c.verify(new Verifier_Parameters(Signers.reread(detachedA)));
		// the signed properties no longer digest alike, but every reference is found and read
		XAdESResult other = c.verify(new Verifier_Parameters(Signers.parse(XadesUtils.xmlString(detachedA).replace("etsi:", "xades:")
				.replace("xmlns:etsi=", "xmlns:xades=").replace("</xades:Cert><xades:Cert>", "</xades:Cert>\n<xades:Cert>"))));
		// Renaming etsi to xades and adding a line break between Cert elements must not change how
		// many certificates and revocations are read.
		assertEquals(same.certificatesResults().size(), other.certificatesResults().size());
		assertTrue(other.certificatesResults().stream().allMatch(CertificateResult::isResult));
		assertEquals(same.revocationsResults().size(), other.revocationsResults().size());
		// Only the first time-stamp result is required to pass here.
		assertTrue(other.timestampsResults().get(0).isResult());
		assertFalse(other.reasons().contains(VerifierReason.CERT_REFERENCES_INVALID));

		// more certificate references than certificates
		Document fewer = Signers.reread(detachedA);
		// Removing the last child of the first ds:X509Data leaves one certificate fewer than the C
		// references name.
		Node x509Data = fewer.getElementsByTagName("ds:X509Data").item(0);
		x509Data.removeChild(x509Data.getLastChild());
		assertTrue(c.verify(new Verifier_Parameters(fewer)).reasons().contains(VerifierReason.CERT_REFERENCES_INVALID));
	}

	@Test
	void responderByKeyAndTheCrlAndOcspOnlyFormsVerify() throws Exception {
		hosts.standIns.getOcsp().setByKey(true);
		try {
			// The explicit type argument lets both constructor references be typed as the same
			// Function.
			for (Function<Xades_X<Map<String, byte[]>>, Xades_XL<Map<String, byte[]>>> xl : Arrays
					.<Function<Xades_X<Map<String, byte[]>>, Xades_XL<Map<String, byte[]>>>> asList(
							Xades_XL_With_Parameters_CRL::new, Xades_XL_With_Parameters_OCSP::new)) {
				// Each XL form gets a fresh T signature and its own by-key C chain, not detachedA.
				Document a = Signers.reread(xadesA(new Xades_C_Parameters_ByKey<>(detachedT(), Levels.revocation(hosts)), xl));
				XAdESResult result = aVerifier(detached(DATA)).verify(new Verifier_Parameters(a));
				assertTrue(allTrue(result), () -> String.valueOf(result.reasons()));
			}
		} finally {
			hosts.standIns.getOcsp().setByKey(false);
		}
	}

	@Test
	void aCounterSignatureBySecondSignerVerifies() throws Exception {
		HSMSignerProvider second = new HSMSignerProvider(Signers.pkcs12(hosts.pki, "signer2", dir));
		// counterSign adds signer2's signature over the existing XAdES-A instead of making a new
		// one.
		Document counterSigned = Signers.reread(new Xades_BES_Detached(second, Signers.ALGORITHMS)
				.counterSign(new Signer_Parameters<>(Signers.reread(detachedA), "signer2")));
		XAdESResult single = new XAdESVerifierCSignature(detached(DATA)).verify(new Verifier_Parameters(counterSigned));
		assertEquals(1, single.cSignaturesResults().size());
		assertTrue(allTrue(single), () -> String.valueOf(single.reasons()));
		// The verifier for several counter-signatures must also accept a document with one.
		XAdESResult multiple = new XAdESVerifierMultipleCSignature(detached(DATA)).verify(new Verifier_Parameters(counterSigned));
		assertTrue(allTrue(multiple), () -> String.valueOf(multiple.reasons()));
	}

	@Test
	void anEnvelopedXadesAVerifies() throws Exception {
		// An enveloped BES signs a DOM Document, so T is Document here, and xadesA, which always
		// signs DATA, is not used.
		Xades_T<Document> t = new Xades_T<>(timeStamps, new Xades_BES_Enveloped(signer, Signers.ALGORITHMS));
		Document a = Signers.reread(new Xades_A<>(new Xades_XL_With_Parameters<>(new Xades_X<>(new Xades_C_Parameters_ByName<>(t,
				Levels.revocation(hosts))))).generate(new Signer_Parameters<>(Signers.parse("<doc><item>pay 10</item></doc>"), "signer")));
		// The enveloped BES verifier takes no data provider, as the signed content is inside the
		// document.
		XAdESResult result = aVerifier(new XAdESBESVerifierEnveloped(Signers.VERIFIER, HashAlgorithms.SHA256)).verify(new Verifier_Parameters(a));
		assertTrue(allTrue(result), () -> String.valueOf(result.reasons()));
	}
}
