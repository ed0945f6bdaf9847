/*
 * Stand-in for the CAs' CRL distribution points over HTTP (not part of the product): GET
 * /crl/CA.crl answers the CA's CRL of its revoked serials, /crl/CA-delta.crl a delta CRL on it
 * (nothing revoked since), both freshly signed by the CA with BouncyCastle.
 */
package stubs;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class CrlDistributionPoint implements HttpHandler {

	private final Pki pki;

	public CrlDistributionPoint(Pki pki) {
		this.pki = pki;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replaceFirst("\\.crl$", "");
			boolean delta = name.endsWith("-delta");
			HttpStandIns.reply(exchange, "application/pkix-crl", crl(pki, name.replaceFirst("-delta$", ""), delta));
		} catch (Exception e) {
			HttpStandIns.fail(exchange, e);
		}
	}

	/** The CA's CRL (number 1), or the delta CRL (number 2) on it, DER encoded. */
	public static byte[] crl(Pki pki, String ca, boolean delta) throws Exception {
		X509Certificate issuer = pki.certificate(ca);
		Date now = new Date();
		X509v2CRLBuilder builder = new X509v2CRLBuilder(X500Name.getInstance(issuer.getSubjectX500Principal().getEncoded()), now);
		builder.setNextUpdate(new Date(now.getTime() + 24 * 3600 * 1000L));
		builder.addExtension(Extension.authorityKeyIdentifier, false,
				new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(issuer.getPublicKey()));
		builder.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(delta ? 2 : 1)));
		if (delta) {
			builder.addExtension(Extension.deltaCRLIndicator, true, new ASN1Integer(1));
		} else {
			for (BigInteger serial : pki.revokedBy(ca)) {
				builder.addCRLEntry(serial, now, CRLReason.keyCompromise);
			}
		}
		return builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pki.key(ca))).getEncoded();
	}
}
