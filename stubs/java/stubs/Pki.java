/*
 * Test PKI of the stand-ins (not part of the product): a root CA, three sub-CAs and the end
 * entities the jobs sign with (signers, TSA, OCSP responders, TLS server and client), whose AIA,
 * CRL distribution points and FreshestCRL point at the HTTP stand-in (HttpStandIns) under one
 * base address. The CAs' record of revoked serials lives here too.
 */
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class Pki {

	public static final char[] PASSWORD = "changeit".toCharArray();

	/** The CAs, root first; each sub-CA is issued by the one before it. */
	public static final String[] CAS = { "root", "ca1", "ca2", "ca3" };

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final AtomicLong SERIALS = new AtomicLong(System.currentTimeMillis());

	private final String base;
	private final String ldapBase;
	private final Map<String, PrivateKey> keys = new LinkedHashMap<>();
	private final Map<String, X509Certificate[]> chains = new LinkedHashMap<>();
	/** The CAs' record of revoked serials: serial to the alias of the CA that revoked it. */
	private final Map<BigInteger, String> revoked = new TreeMap<>();

	private Pki(String base, String ldapBase) {
		this.base = base;
		this.ldapBase = ldapBase;
	}

	/**
	 * Makes the whole PKI: the CA chain, then "signer" and "signer2" (CN and serialNumber in the
	 * subject), "revoked" (a signer whose serial ca3 has revoked), the citizen card's "card-sign"
	 * and "card-auth", the DSS's counter-signing key "dss", the attribute suppliers' "supplier",
	 * "tsa", an "ocsp-" responder for each CA, "tls-server" (localhost) and "tls-client" (the
	 * citizen "signer" is).
	 */
	public static Pki create(String base) throws Exception {
		return create(base, null);
	}

	/**
	 * As {@link #create(String)}; with an LDAP base the distribution points also name each CA's
	 * entry there, ldapBase/cn=CA,dc=test.
	 */
	public static Pki create(String base, String ldapBase) throws Exception {
		Pki pki = new Pki(base, ldapBase);
		String issuer = null;
		for (String ca : CAS) {
			pki.issue(ca, "CN=Test " + ca + ",O=Test PKI,C=PT", issuer, KeyUsage.keyCertSign | KeyUsage.cRLSign, null, null);
			issuer = ca;
		}
		int signing = KeyUsage.digitalSignature | KeyUsage.nonRepudiation;
		pki.issue("signer", "CN=Ana Test,SERIALNUMBER=BI12345678,O=Test PKI,C=PT", "ca3", signing, null, null);
		pki.issue("signer2", "CN=Rui Test,SERIALNUMBER=BI87654321,O=Test PKI,C=PT", "ca3", signing, null, null);
		pki.issue("revoked", "CN=Revoked Test,SERIALNUMBER=BI00000000,O=Test PKI,C=PT", "ca3", signing, null, null);
		// the citizen card's two keys: one to sign, one to authenticate
		pki.issue("card-sign", "CN=Card Test,SERIALNUMBER=BI11111111,O=Test PKI,C=PT", "ca3", KeyUsage.nonRepudiation, null, null);
		pki.issue("card-auth", "CN=Card Test,SERIALNUMBER=BI11111111,O=Test PKI,C=PT", "ca3", KeyUsage.digitalSignature, null, null);
		pki.revoked.put(pki.certificate("revoked").getSerialNumber(), "ca3");
		pki.issue("dss", "CN=Test DSS,O=Test PKI,C=PT", "ca3", signing, null, null);
		pki.issue("supplier", "CN=Test Attribute Supplier,O=Test PKI,C=PT", "ca3", signing, null, null);
		int service = KeyUsage.digitalSignature | KeyUsage.keyEncipherment;
		pki.issue("tsa", "CN=Test TSA,O=Test PKI,C=PT", "ca3", service, KeyPurposeId.id_kp_timeStamping, null);
		for (String ca : CAS) {
			pki.issue("ocsp-" + ca, "CN=Test OCSP " + ca + ",O=Test PKI,C=PT", ca, service, KeyPurposeId.id_kp_OCSPSigning, null);
		}
		pki.issue("tls-server", "CN=localhost,O=Test PKI,C=PT", "ca3", service, KeyPurposeId.id_kp_serverAuth, "localhost");
		// the citizen, authenticating with the card's authentication certificate
		pki.issue("tls-client", "CN=Ana Test,SERIALNUMBER=BI12345678,O=Test PKI,C=PT", "ca3", service, KeyPurposeId.id_kp_clientAuth, null);
		return pki;
	}

	/**
	 * Reads a PKI that {@link #save} wrote: every entry of pki.p12 and the serials of revoked.txt.
	 */
	public static Pki load(File dir) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(dir, "pki.p12"))) {
			store.load(in, PASSWORD);
		}
		Pki pki = new Pki(new String(Files.readAllBytes(new File(dir, "base.txt").toPath()), StandardCharsets.UTF_8).trim(), null);
		for (String alias : Collections.list(store.aliases())) {
			pki.put(store, alias);
		}
		for (String line : Files.readAllLines(new File(dir, "revoked.txt").toPath())) {
			if (!line.isBlank()) {
				pki.revoked.put(new BigInteger(line.split(" ")[0]), line.split(" ")[1]);
			}
		}
		return pki;
	}

	private void put(KeyStore store, String alias) throws Exception {
		keys.put(alias, (PrivateKey) store.getKey(alias, PASSWORD));
		chains.put(alias, Arrays.stream(store.getCertificateChain(alias)).toArray(X509Certificate[]::new));
	}

	/** Writes every entry to pki.p12, the revoked serials to revoked.txt and the base address. */
	public void save(File dir) throws Exception {
		dir.mkdirs();
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		for (String alias : keys.keySet()) {
			store.setKeyEntry(alias, keys.get(alias), PASSWORD, chains.get(alias));
		}
		try (OutputStream out = new FileOutputStream(new File(dir, "pki.p12"))) {
			store.store(out, PASSWORD);
		}
		StringBuilder serials = new StringBuilder();
		for (Map.Entry<BigInteger, String> serial : revoked.entrySet()) {
			serials.append(serial.getKey()).append(' ').append(serial.getValue()).append('\n');
		}
		Files.write(new File(dir, "revoked.txt").toPath(), serials.toString().getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "base.txt").toPath(), base.getBytes(StandardCharsets.UTF_8));
	}

	/** Writes one entry (key and chain) as a PKCS#12 file under the given alias and password. */
	public File writePkcs12(String entry, File file, String alias, char[] password) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry(alias, keys.get(entry), password, chains.get(entry));
		try (OutputStream out = new FileOutputStream(file)) {
			store.store(out, password);
		}
		return file;
	}

	/** Writes the certificates of the given entries as DER files into dir. */
	public File writeCertificates(File dir, String... entries) throws Exception {
		dir.mkdirs();
		for (String entry : entries) {
			Files.write(new File(dir, entry + ".cer").toPath(), certificate(entry).getEncoded());
		}
		return dir;
	}

	private void issue(String alias, String subject, String issuer, int keyUsage, KeyPurposeId purpose, String dnsName)
			throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		X500Name subjectName = new X500Name(subject);
		X509Certificate issuerCert = issuer == null ? null : certificate(issuer);
		PrivateKey issuerKey = issuer == null ? pair.getPrivate() : keys.get(issuer);
		Date now = new Date();
		X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
				issuerCert == null ? subjectName : X500Name.getInstance(issuerCert.getSubjectX500Principal().getEncoded()),
				BigInteger.valueOf(SERIALS.incrementAndGet()), new Date(now.getTime() - DAY), new Date(now.getTime() + 3650 * DAY),
				subjectName, pair.getPublic());
		JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
		builder.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(pair.getPublic()));
		PublicKey authorityKey = issuerCert == null ? pair.getPublic() : issuerCert.getPublicKey();
		builder.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(authorityKey));
		builder.addExtension(Extension.basicConstraints, true, new BasicConstraints((keyUsage & KeyUsage.keyCertSign) != 0));
		builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
		if (purpose != null) {
			builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(purpose));
		}
		if (dnsName != null) {
			builder.addExtension(Extension.subjectAlternativeName, false,
					new GeneralNames(new GeneralName(GeneralName.dNSName, dnsName)));
		}
		if (issuer != null) {
			builder.addExtension(Extension.cRLDistributionPoints, false, ldapBase == null ? distributionPoint(crlUrl(issuer))
					: distributionPoint(crlUrl(issuer), ldapBase + "/cn=" + issuer + ",dc=test"));
			builder.addExtension(Extension.freshestCRL, false, distributionPoint(deltaCrlUrl(issuer)));
			builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
					new AccessDescription(AccessDescription.id_ad_ocsp,
							new GeneralName(GeneralName.uniformResourceIdentifier, ocspUrl()))));
		}
		X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
				builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
		List<X509Certificate> chain = new ArrayList<>();
		chain.add(certificate);
		if (issuer != null) {
			chain.addAll(Arrays.asList(chains.get(issuer)));
		}
		keys.put(alias, pair.getPrivate());
		chains.put(alias, chain.toArray(new X509Certificate[0]));
	}

	private static CRLDistPoint distributionPoint(String... urls) {
		GeneralName[] names = new GeneralName[urls.length];
		for (int i = 0; i < urls.length; i++) {
			names[i] = new GeneralName(GeneralName.uniformResourceIdentifier, urls[i]);
		}
		return new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(new DistributionPointName(
				new GeneralNames(names)), null, null) });
	}

	public String getBase() {
		return base;
	}

	public String crlUrl(String ca) {
		return base + "/crl/" + ca + ".crl";
	}

	public String deltaCrlUrl(String ca) {
		return base + "/crl/" + ca + "-delta.crl";
	}

	public String ocspUrl() {
		return base + "/ocsp";
	}

	public String tsaUrl() {
		return base + "/tsa";
	}

	public PrivateKey key(String alias) {
		return keys.get(alias);
	}

	/** The entry's chain, the entry's own certificate first and the root last. */
	public X509Certificate[] chain(String alias) {
		return chains.get(alias);
	}

	public X509Certificate certificate(String alias) {
		return chains.get(alias)[0];
	}

	public Set<String> aliases() {
		return keys.keySet();
	}

	/** The serials the CA has revoked. */
	public Set<BigInteger> revokedBy(String ca) {
		Set<BigInteger> serials = new TreeSet<>();
		for (Map.Entry<BigInteger, String> serial : revoked.entrySet()) {
			if (serial.getValue().equals(ca)) {
				serials.add(serial.getKey());
			}
		}
		return serials;
	}

	/** The CA alias whose certificate issued the given one, or null. */
	public String issuerOf(X509Certificate certificate) {
		for (String ca : CAS) {
			if (certificate(ca).getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
				return ca;
			}
		}
		return null;
	}
}
