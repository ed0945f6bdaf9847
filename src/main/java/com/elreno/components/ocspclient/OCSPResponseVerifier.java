package com.elreno.components.ocspclient;

import com.elreno.components.ocspclient.exceptions.OCSPClientResponseVerificationException;

import java.security.cert.Certificate;

import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;

/**
 * Verifies if an OCSP Response is complete, signed and valid.
 * The following steps are performed:
 * 	- Validates if OCSP Response has Response Bytes.
 * 	- Validates if there is only one Single Response.
 *  - Validates the certificate according to the received response (i.e. the target certificate).
 *  - Validates if there are X.509 Certificates in the Response.
 *  - Validates the signer certificate.
 *  - Validates the trust in the signer.
 *  - Validates the signature of the OCSP Response.
 * If any invalidity occurs a OCSPClientResponseVerificationException is raised
 * or the error is returned in the OCSPClientResponse.
 * 
 *
 */
public interface OCSPResponseVerifier {
	
	/**
	 * 
	 * @param response The OCSP response to be verified
	 * @param certificate The single Certificate present in the request, same as previous response
	 * @param issuer The issuer of that certificate
	 * @return OCSPClientResponse
	 * @throws OCSPClientResponseVerificationException In case of invalid OCSP response
	 */
	public OCSPClientResponse verifyResponse(OCSPResp response, Certificate certificate, Certificate issuer) throws OCSPClientResponseVerificationException;
	
	/**
	 * Same as the verification above, with the response and certificates given in encoded form.
	 */
	public OCSPClientResponse verifyResponse(byte[] response, byte[] certificate, byte[] issuer) throws OCSPClientResponseVerificationException;
	
	/**
	 * 
	 * @param ocspResponse OCSP response
	 * @param ocspRequest Corresponding OCSP request
	 * @return The result of the extensions verification
	 * @throws OCSPClientResponseVerificationException In case the extensions can't be verified
	 */
	public OCSPClientError verifyExtensions(OCSPResp ocspResponse, OCSPReq ocspRequest) throws OCSPClientResponseVerificationException;
}
