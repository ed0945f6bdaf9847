/*
 * Maker of the committed key stores (not part of the product): a new test PKI whose AIA and CRL
 * distribution points name the HTTP stand-ins at http://localhost:18480, saved to stubs/pki, and
 * the key stores SignDocument opens, under the passwords written in it: the citizen's signing key
 * (src/main/resources/default.p12, whose only alias is the key's), its TLS client key (default_auth.p12) and the trust in the
 * stand-in's TLS certificate (default_truststore). Run from the project root: stubs.KeyStores.
 */
package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

public class KeyStores {

	public static void main(String[] args) throws Exception {
		Pki pki = Pki.create("http://localhost:18480");
		pki.save(new File("stubs/pki"));
		File resources = new File("src/main/resources");
		resources.mkdirs();
		writeKeyEntry(pki, "signer", new File(resources, "default.p12"), "<keystore-password>".toCharArray());
		pki.writePkcs12("tls-client", new File(resources, "default_auth.p12"), "auth", "<keystore-password>".toCharArray());
		KeyStore trusted = KeyStore.getInstance("JKS");
		trusted.load(null, null);
		trusted.setCertificateEntry("sccc-root", pki.certificate("root"));
		try (OutputStream out = new FileOutputStream(new File(resources, "default_truststore"))) {
			trusted.store(out, "<truststore-password>".toCharArray());
		}
	}

	/**
	 * A PKCS#12 file whose only alias is the key entry's (the chain's CA certificates carry no
	 * friendly name), so that its first alias is the key's for any provider that reads it.
	 */
	static void writeKeyEntry(Pki pki, String entry, File file, char[] password) throws Exception {
		SubjectKeyIdentifier keyId = new JcaX509ExtensionUtils().createSubjectKeyIdentifier(pki.certificate(entry).getPublicKey());
		BouncyCastleProvider bc = new BouncyCastleProvider();
		PKCS12SafeBagBuilder keyBag = new JcaPKCS12SafeBagBuilder(pki.key(entry), new JcePKCSPBEOutputEncryptorBuilder(
				PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC).setProvider(bc).build(password));
		PKCS12PfxPduBuilder pfx = new PKCS12PfxPduBuilder();
		for (X509Certificate certificate : pki.chain(entry)) {
			PKCS12SafeBagBuilder bag = new JcaPKCS12SafeBagBuilder(certificate);
			if (certificate == pki.certificate(entry)) {
				bag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(entry));
				bag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, keyId);
				keyBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERBMPString(entry));
				keyBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, keyId);
			}
			pfx.addData(bag.build());
		}
		pfx.addData(keyBag.build());
		Files.write(file.toPath(), pfx.build(new JcePKCS12MacCalculatorBuilder().setProvider(bc), password).getEncoded());
	}
}
