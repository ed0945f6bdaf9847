package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPClientError;
import com.elreno.components.ocspclient.OCSPResponseVerifier;
import com.elreno.components.ocspclient.exceptions.OCSPClientResponseVerificationException;
import com.elreno.components.ocspclient.utils.CertificateUtils;
import com.elreno.components.ocspclient.utils.OCSPUtils;

import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.SingleResp;

/**
 * This class performs the validation of the {@link BasicOCSPResp} and the
 * verification of the OCSPSigner certificates signature value. It checks if
 * the signing certificate was valid at the moment the ocsp response was signed
 * (producedAt date).
 * 
 */
public class OfflineOCSPResponseVerifier 
extends AbstractOCSPResponseVerifier 
implements OCSPResponseVerifier {

	/**
	 * Constructor to create an {@link OfflineOCSPResponseVerifier} object.
	 */
	public OfflineOCSPResponseVerifier() {
		super();
	}

	/**
	 * Constructor to create an {@link OfflineOCSPResponseVerifier} object. Sets a
	 * verification with a maximum allowed system time desynchronization of the
	 * time in milliseconds.
	 * 
	 * @param maxServerUnsyncMilis
	 *            the maximum allowed desynchronization of system times (now and the
	 *            server that produced the ocsp response).
	 */
	public OfflineOCSPResponseVerifier(
			int maxServerUnsyncMilis
	) {
		super(maxServerUnsyncMilis);
	}

	/**
	 * This method verifies the validity of the single response obtained in an ocsp
	 * response. The response is rejected if its thisUpdate date lies later than
	 * now plus the allowed desynchronization.
	 *
	 * @param response the received OCSP Single Response
	 * @param maxServerUnsyncMilis the maximum allowed desynchronization in
	 *            milliseconds
	 * @throws OCSPClientResponseVerificationException
	 */
	@Override
	protected void verifyResponseValidity(
			SingleResp response,
			int maxServerUnsyncMilis
	) throws OCSPClientResponseVerificationException {

		Date now = new Date(System.currentTimeMillis() - maxServerUnsyncMilis);
		Date now_unsync = new Date(System.currentTimeMillis() + maxServerUnsyncMilis);

		if (response.getThisUpdate().after(now)
				&& response.getThisUpdate().after(now_unsync))
			throw new OCSPClientResponseVerificationException(
					"The OCSP Response has an invalid date. " + "thisUpdate value: "
							+ response.getThisUpdate().toString()
			);
	}

	/**
	 * This method verifies the validity of the signer's certificate at the moment
	 * the Basic OCSP Response was produced
	 *
	 * @param certs the certificate chain of the signer certificate
	 * @param ocspResp received basic ocsp response
	 */
	@Override
	protected OCSPClientError verifySignerValidity(
			X509Certificate[] certs,
			BasicOCSPResp ocspResp
	) {
		for (X509Certificate cert : certs) {
			if (!CertificateUtils.isCertificateValid(cert, ocspResp.getProducedAt())) {
				return new OCSPClientError(
						OCSPClientError.ErrorCode.OCSP_SIGNER_BAD_VALIDITY,
						"The validity of the signer certificate of the ocsp "
								+ "response was not ok when the response was produced"
				);
			}
		}
		return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
	}

	/**
	 * This method verifies if the issuer that issued the signer is trusted by
	 * looking directly to the signer's certificate chain and matching with the
	 * issuedCertificate passed as arguments.
	 *
	 * @param certs
	 *            the array of certificates in the signer chain. If the first array
	 *            corresponds to the signer certificate, the second must be the
	 *            issuer certificate.
	 * @param issuerCert
	 *            The remote OCSP response signer's issuer certificate (the issuer
	 *            of the signer certificate) that is trusted by this server and will
	 *            be used to verify the responses.
	 */
	@Override
	protected OCSPClientError verifyTrust(
			X509Certificate[] certs,
			X509Certificate issuerCert
	) throws OCSPClientResponseVerificationException {
		// Validate arguments
		checkArguments(certs, issuerCert);

		// Step 1 - Check if the signer certificate is the same as issuerCert
		if (CertificateUtils.certificatesAreEquals(certs[0], issuerCert)) {
			// This is engough to prove it is trusted!
			return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
		}

		// Step 2: If not, check if the signer's issuer certificate is the same as
		// issuerCert
		if (certs.length > 1 && !CertificateUtils.certificatesAreEquals(certs[1], issuerCert)) {
			return new OCSPClientError(
					OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
					"The OCSP Response has an invalid signer issuer certificate"
			);
		}

		// Step 3 - Check id-ad-ocspSigning extended key usage
		if (OCSPUtils.signerIsAuthorized(certs[0], issuerCert)) {
			return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
		}

		return new OCSPClientError(
				OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
				"The OCSP signer is not authorized by the expected CA certificate"
		);

	}

	/**
	 * Validates the arguments passed to the the verifyTrust method.
	 */
	private void checkArguments(
			X509Certificate[] certs,
			X509Certificate issuerCert
	) throws OCSPClientResponseVerificationException {

		if (certs == null || certs.length < 1) {
			throw new OCSPClientResponseVerificationException(
					"Invalid certificate chain is null or empty"
			);
		}

		if (issuerCert == null) {
			throw new OCSPClientResponseVerificationException(
					"Invalid issuer certificate is null"
			);
		}

	}

	/**
	 * Verifies the extensions of the OCSP Response and the corresponding single
	 * response. No extensions are validated.
	 *
	 * @param resp
	 *            the received OCSP Response
	 * @param request
	 *            the object of the OCSP Request
	 * @return A {@link OCSPClientError} indicating if the verification of all
	 *         extensions in the two extension list was ok.
	 */
	@Override
	public OCSPClientError verifyExtensions(
			OCSPResp resp,
			OCSPReq request
	) throws OCSPClientResponseVerificationException {
		return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
	}
}
