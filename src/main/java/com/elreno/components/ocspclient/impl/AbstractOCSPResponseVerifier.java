package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPClientError;
import com.elreno.components.ocspclient.OCSPClientError.ErrorCode;
import com.elreno.components.ocspclient.OCSPClientResponse;
import com.elreno.components.ocspclient.OCSPResponseVerifier;
import com.elreno.components.ocspclient.exceptions.OCSPClientResponseVerificationException;
import com.elreno.components.ocspclient.utils.OCSPUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.SingleResp;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.operator.bc.BcRSAContentVerifierProviderBuilder;

/**
 * Verifies if an OCSP Response is complete, signed and valid.
 * The following steps are performed:
 * 	- Validates if OCSP Response has Response Bytes.
 * 	- Validates if there is only one Single Response.
 *  - Validates the certificate according to the received response.
 *  - Validates if there are X.509 Certificates in the Response.
 *  - Validates the signer certificate.
 *  - Validates the trust in the signer (done by the subclass in verifyTrust).
 *  - Validates the signature of the OCSP Response.
 * If any invalidity occurs a OCSPClientResponseVerificationException is raised
 * or the error is returned in the OCSPClientResponse.
 * 
 * It is not performed the following step:
 * - Checks the signer certificate owner is the responder expected. A responder is acceptable if
 * 	 the Subject Certificate.RDN and the OCSP Response ResponderID.Responder match.
 * - Checks OCSP Response Extensions if it is considered necessary. This can be done through verifyExtensions method.
 * 
 *
 */
public abstract class AbstractOCSPResponseVerifier implements OCSPResponseVerifier {
	
	/**
	 * Passed unchanged to verifyResponseValidity for every response. The no-argument constructor
	 * leaves it at 0.
	 */
	private int maxServerUnsyncMilis;
	
	/** Creates a new OCSPResponseVerifier and sets the allowed sync time span between 
	 * the server and local machine to allow time differences
	 * @param maxServerUnsyncMilis The allowed time span between the OCSP server and the current place where the client is running.	  
	 */
	public AbstractOCSPResponseVerifier(int maxServerUnsyncMilis) {
		this.maxServerUnsyncMilis = maxServerUnsyncMilis;
	}
	
	/** Creates a new OCSPResponseVerifier with an allowed sync time span of 0
	 * between the server and local machine.
	 */
	public AbstractOCSPResponseVerifier() {
		this.maxServerUnsyncMilis = 0;
	}
	
	/** Gets the allowed sync time span between the server and local machine for calculating
	 * the time allowance when validating the response.
	 * @return allowed sync time span 
	 */
	public int getMaxServerUnsyncMilis() {
		return maxServerUnsyncMilis;
	}
	
	/** Sets the allowed sync time span between the server and local machine for calculating
	 * the time allowance when validating the response.
	 * @param maxServerUnsyncMilis The allowed time span between the OCSP server and the current place where the client is running.	 
	 */
	public void setMaxServerUnsyncMilis(int maxServerUnsyncMilis) {
		this.maxServerUnsyncMilis = maxServerUnsyncMilis;
	}
	
	/* (non-Javadoc)
	 * @see com.elreno.components.ocspclient.OCSPResponseVerifier#verifyResponse(org.bouncycastle.cert.ocsp.OCSPResp, java.security.cert.Certificate, java.security.cert.Certificate)
	 */
	@Override
	public OCSPClientResponse verifyResponse(OCSPResp resp, Certificate target, Certificate issuer) throws OCSPClientResponseVerificationException {
		// A null argument is rejected before any parsing.
		if(resp == null || target == null || issuer == null)
			throw new OCSPClientResponseVerificationException("IncorrectInputParameters: One or more parameters are null");
		OCSPClientError validatorResponse = this.validateResponse(resp, target, issuer);
		// Only these three codes are returned to the caller inside the response.
		// verifySignerValidity and verifyTrust must return one of them or NO_ERRORS: any other
		// code, such as BAD_EXTENSIONS, ends in the exception below.
		if(validatorResponse.getErrorCode() == ErrorCode.OCSP_SIGNER_BAD_VALIDITY ||
				validatorResponse.getErrorCode() == ErrorCode.UNTRUSTED_RESPONSE ||
				validatorResponse.getErrorCode() == ErrorCode.UNSUCCESSFUL_REQUEST)
			return new OCSPClientResponse(resp, validatorResponse);
		if(validatorResponse.getErrorCode() != ErrorCode.NO_ERRORS)
			throw new OCSPClientResponseVerificationException("Unexpected ErrorCode");
		return new OCSPClientResponse(resp);
	}
	
	/* (non-Javadoc)
	 * @see com.elreno.components.ocspclient.OCSPResponseVerifier#verifyResponse(byte[], byte[], byte[])
	 */
	@Override
	public OCSPClientResponse verifyResponse(byte[] resp, byte[] targetCert, byte[] issuerCert) throws OCSPClientResponseVerificationException {
		if(resp == null || targetCert == null || issuerCert == null)
			throw new OCSPClientResponseVerificationException("IncorrectInputParameters: One or more parameters are null");
		try {
			// This parses the encoded forms and then delegates, so the same checks and error
			// mapping apply to both overloads.
			OCSPResp response = new OCSPResp(resp);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate target = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(targetCert));
			X509Certificate issuer = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(issuerCert));
			return verifyResponse(response, target, issuer);
		} catch(IOException e) {
			throw new OCSPClientResponseVerificationException("IOException: "+e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientResponseVerificationException("CertificateException: "+e.getMessage(),e);
		}
	}
	
	private OCSPClientError validateResponse(OCSPResp resp, Certificate target, Certificate issuer) throws OCSPClientResponseVerificationException {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// Re-encoding through an X.509 CertificateFactory turns any Certificate into an
			// X509Certificate. A non-X.509 encoding fails here with a CertificateException.
			X509Certificate targetCert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(target.getEncoded()));
			X509Certificate issuerCert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(issuer.getEncoded()));
			// The status must be checked before getResponseObject is called, because a
			// non-successful response carries no basic response to cast.
			if(!OCSPUtils.isResponseSuccessful(resp))
				return new OCSPClientError(ErrorCode.UNSUCCESSFUL_REQUEST, "OCSPResponseStatus: "+resp.getStatus());
			BasicOCSPResp bResp = (BasicOCSPResp) resp.getResponseObject();
			// Exactly one single response is accepted. An empty response also takes this path.
			if(bResp.getResponses().length != 1)
				throw new OCSPClientResponseVerificationException("The given response has more than one Single Response. "
						+ "Expected Single Responses: 1");
			// The validity time is checked before the certificate identity, so a stale response
			// fails even if it names the right certificate.
			this.verifyResponseValidity(bResp.getResponses()[0], this.maxServerUnsyncMilis);
			verifyRequestCertificate(bResp.getResponses()[0].getCertID(), targetCert, issuerCert);
			// At least one embedded certificate is required, because the signature check below
			// uses getCerts()[0] as the signer.
			if(bResp.getCerts().length == 0)
				throw new OCSPClientResponseVerificationException("Incorrect OCSP Response: The received response has no signer certificate");
			X509CertificateHolder[] holder = bResp.getCerts();
			X509Certificate[] signerChain = new X509Certificate[holder.length];
			for (int i = 0; i < holder.length; i++) {
				// The BouncyCastle holders are converted to JCA certificates so that the abstract
				// checks receive X509Certificate objects.
				signerChain[i] = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(holder[i].toASN1Structure().getEncoded()));
			}
			// The order is signer validity, then trust, then signature. The first failing check
			// decides the result, and the signature is only checked once both pass.
			OCSPClientError error = verifySignerValidity(signerChain, bResp);
			if(error.getErrorCode() != ErrorCode.NO_ERRORS)
				return error;
			error = this.verifyTrust(signerChain, issuerCert);
			if(error.getErrorCode() != ErrorCode.NO_ERRORS)
				return error;
			// Only an RSA verifier is built, from the first embedded certificate. A response
			// signed by any other certificate or key type is not accepted by this check.
			if (!bResp.isSignatureValid(new BcRSAContentVerifierProviderBuilder(
					new DefaultDigestAlgorithmIdentifierFinder()).build(bResp.getCerts()[0])))
				throw new OCSPClientResponseVerificationException("The OCSP Response signature is invalid!");
			return new OCSPClientError(ErrorCode.NO_ERRORS);
		} catch (OCSPException e) {
			throw new OCSPClientResponseVerificationException("OCSPException: "+e.getMessage(), e);
		} catch(CertificateException e) {
			throw new OCSPClientResponseVerificationException("CertificateException: "+e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientResponseVerificationException("IOException: "+e.getMessage(), e);
		} catch (OperatorCreationException e) {
			throw new OCSPClientResponseVerificationException("OperatorCreationException: "+e.getMessage(), e);
		}
	}
	
	/**
	 * Both the serial number and the issuer must match. matchesIssuer recomputes the issuer name
	 * and key hashes with the algorithm named in the CertificateID.
	 */
	private void verifyRequestCertificate(CertificateID certID, X509Certificate targetCert, X509Certificate issuerCert) throws OCSPClientResponseVerificationException {
		try {
			if (!certID.getSerialNumber().equals(targetCert.getSerialNumber())
					|| !certID.matchesIssuer(new X509CertificateHolder(issuerCert.getEncoded()),
							new BcDigestCalculatorProvider()))
				throw new OCSPClientResponseVerificationException("The certificate identified in a received response doesn't "
						+ "correspond to that which was identified in the corresponding request");
		} catch (OCSPException e) {
			throw new OCSPClientResponseVerificationException("OCSPException: "+e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientResponseVerificationException("IOException: "+e.getMessage(), e);
		} catch (CertificateEncodingException e) {
			// This exception comes from issuerCert.getEncoded().
			throw new OCSPClientResponseVerificationException("IOException: "+e.getMessage(), e);
		}
	}

	/**
	 * Verify the response validity time according to the maximum additional time that 
	 * we accept to allow differences between time in local machine and OCSP responder.
	 * 
	 * @param singleResponse The Certificate Status response which contains the update moments to check
	 * @param maxUnsyncMilis maximum allowed time difference between local machine and OCSP responder.
	 * @throws OCSPClientResponseVerificationException if the response is not valid at the current moment.
	 */
	protected abstract void verifyResponseValidity(SingleResp singleResponse, int maxUnsyncMilis) throws OCSPClientResponseVerificationException;

	/**
	 * Validates the signer certificate.
	 * @param signerChain The chain of certificates in the OCSP Response
	 * @param basicResponse The basic OCSP Response
	 * @return An OCSPClientError describing the invalidity of the signer,
	 * 		   NO_ERRORS otherwise.
	 */
	protected abstract OCSPClientError verifySignerValidity(X509Certificate[] signerChain, BasicOCSPResp basicResponse);

	/**
	 * Validates the trust in the signer of the OCSP Response.
	 * @param signerChain The chain of certificates in the OCSP Response
	 * @param issuerCert The Certificate Issuer of the certificate checked
	 * @return An OCSPClientError describing the trust failure, NO_ERRORS otherwise.
	 * @throws OCSPClientResponseVerificationException In case the trust can't be verified
	 */
	protected abstract OCSPClientError verifyTrust(X509Certificate[] signerChain, X509Certificate issuerCert) throws OCSPClientResponseVerificationException;
	
}
