package testsupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;

import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerFactory;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerImpl;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;

import stubs.Pki;

/**
 * What the signing tests share: the algorithms SignDocument signs with, a PKCS#12 key from the
 * test PKI opened as SignDocument opens its own, and XML parsing.
 */
public final class Signers {

	public static final Algorithms ALGORITHMS = new Algorithms(SignAlgorithms.SHA1RSA,
			"http://www.w3.org/2001/10/xml-exc-c14n#WithComments", HashAlgorithms.SHA256, null);
	public static final BasicVerifierProvider VERIFIER = new BasicVerifierProvider(SignAlgorithms.SHA1RSA);

	private Signers() {
	}

	/** The PKI entry written to a PKCS#12 file (alias = entry) and opened, connected, through the factory. */
	public static PKCS12HsmManagerImpl pkcs12(Pki pki, String entry, File dir) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		PKCS12HsmManagerFactory factory = new PKCS12HsmManagerFactory();
		factory.setFilepath(pki.writePkcs12(entry, new File(dir, entry + ".p12"), entry, "secret".toCharArray()).getPath());
		factory.setKeystorePassword("secret");
		factory.setKeyStoreType("pkcs12");
		factory.setProvider("BC");
		factory.setCriptoAlgo("RSA");
		PKCS12HsmManagerImpl hsm = factory.getInstance();
		hsm.connect();
		return hsm;
	}

	public static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** Serializes and parses again, as a receiver reads the signature. */
	public static Document reread(Document document) throws Exception {
		return parse(XadesUtils.xmlString(document));
	}
}
