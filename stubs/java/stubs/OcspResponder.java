/*
 * Stand-in for an OCSP responder over HTTP (not part of the product): answers each POSTed OCSPReq
 * from the test PKI's record of revoked serials, signed by the delegated responder ("ocsp-" + the
 * issuing CA) of the certificate's issuer, the request's nonce echoed. The responder is named by
 * name, or by key once setByKey(true) is called.
 */
package stubs;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RespID;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class OcspResponder implements HttpHandler {

	private final Pki pki;
	private volatile boolean byKey;

	public OcspResponder(Pki pki) {
		this.pki = pki;
	}

	/** Names the responder by the hash of its key instead of by its name. */
	public void setByKey(boolean byKey) {
		this.byKey = byKey;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			OCSPReq request = new OCSPReq(exchange.getRequestBody().readAllBytes());
			DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
			String ca = issuerOf(request.getRequestList()[0].getCertID(), digests);
			X509CertificateHolder responder = new JcaX509CertificateHolder(pki.certificate("ocsp-" + ca));
			BasicOCSPRespBuilder builder = byKey
					? new BasicOCSPRespBuilder(SubjectPublicKeyInfo.getInstance(responder.getSubjectPublicKeyInfo()),
							digests.get(CertificateID.HASH_SHA1))
					: new BasicOCSPRespBuilder(new RespID(X500Name.getInstance(responder.getSubject())));
			Date now = new Date();
			for (Req single : request.getRequestList()) {
				BigInteger serial = single.getCertID().getSerialNumber();
				// Revocation time is the moment of answering and the reason is always
				// keyCompromise, whereas an RFC 6960 responder reports the recorded revocation
				// time and reason.
				CertificateStatus status = pki.revokedBy(ca).contains(serial)
						? new RevokedStatus(now, CRLReason.keyCompromise) : CertificateStatus.GOOD;
				builder.addResponse(single.getCertID(), status, now, new Date(now.getTime() + 3600 * 1000L), null);
			}
			Extension nonce = request.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
			if (nonce != null) {
				builder.setResponseExtensions(new Extensions(nonce));
			}
			byte[] response = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL,
					builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pki.key("ocsp-" + ca)),
							new X509CertificateHolder[] { responder, new JcaX509CertificateHolder(pki.certificate(ca)) }, now))
					.getEncoded();
			HttpStandIns.reply(exchange, "application/ocsp-response", response);
		} catch (Exception e) {
			// Any failure, including a certificate that no test CA issued, goes out as HTTP 500
			// with the exception text, whereas an RFC 6960 responder answers with an OCSPResponse
			// carrying an error status.
			HttpStandIns.fail(exchange, e);
		}
	}

	private String issuerOf(CertificateID id, DigestCalculatorProvider digests) throws Exception {
		for (String ca : Pki.CAS) {
			if (id.matchesIssuer(new JcaX509CertificateHolder(pki.certificate(ca)), digests)) {
				return ca;
			}
		}
		throw new IllegalArgumentException("No CA of the test PKI issued " + id.getSerialNumber());
	}
}
