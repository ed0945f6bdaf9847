/*
 * Stand-in for an RFC 3161 time-stamping authority over HTTP (not part of the product): answers
 * each POSTed TimeStampRequest with a token over the request's imprint and nonce, signed by the
 * test PKI's "tsa" key with BouncyCastle, its certificate included when the request asks.
 */
package stubs;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class TimeStampAuthority implements HttpHandler {

	/** The policy under which the stand-in stamps. */
	private static final ASN1ObjectIdentifier POLICY = new ASN1ObjectIdentifier("1.3.6.1.4.1.99999.1");

	private final Pki pki;
	private final AtomicLong serials = new AtomicLong();

	public TimeStampAuthority(Pki pki) {
		this.pki = pki;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			TimeStampRequest request = new TimeStampRequest(exchange.getRequestBody().readAllBytes());
			TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
					new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", pki.key("tsa"), pki.certificate("tsa")),
					new JcaDigestCalculatorProviderBuilder().build().get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
					POLICY);
			// Only the TSA's own certificate, so it is the first (the signer) in the token.
			tokens.addCertificates(new JcaCertStore(Collections.singletonList(pki.certificate("tsa"))));
			byte[] response = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED)
					.generate(request, BigInteger.valueOf(serials.incrementAndGet()), new Date()).getEncoded();
			HttpStandIns.reply(exchange, "application/timestamp-reply", response);
		} catch (Exception e) {
			HttpStandIns.fail(exchange, e);
		}
	}
}
