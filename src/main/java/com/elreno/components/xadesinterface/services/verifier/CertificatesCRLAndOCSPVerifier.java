/*
 * Adds OCSP checking to the CRL-based verifier. getOCSP walks a certificate array pair by pair and
 * asks the OCSPChecker about each certificate. It stops with a ValidationServiceException on the
 * first error or non-valid status. The list parse then turns the collected client responses into
 * OCSPResponse objects, each built by the single-response parse from the responder ID, the encoded
 * basic response and the production time. CRL handling and the CRLChecker stay with the
 * superclass, which receives the checker in the constructor.
 */
package com.elreno.components.xadesinterface.services.verifier;

import com.google.common.base.Preconditions;
import com.elreno.components.crlmodule.CRLChecker;
import com.elreno.components.ocspclient.OCSPChecker;
import com.elreno.components.ocspclient.OCSPClientResponse;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.xadesc.exceptions.ValidationServiceException;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesinterface.exceptions.XadesException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPException;

/**
 * Enables the setup of both CRL and OCSP Services.
 */
public class CertificatesCRLAndOCSPVerifier extends
		CertificatesCRLVerifier {

	/** Logger */
	private Log log = LogFactory.getLog(getClass());

	/** OCSP provider */
	private final OCSPChecker ocspProvider;

	/**
	 * 
	 * @param crlProvider
	 * @param ocspProvider
	 */
	public CertificatesCRLAndOCSPVerifier(CRLChecker crlProvider,
			OCSPChecker ocspProvider) {
		super(crlProvider);
		this.ocspProvider = ocspProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<OCSPResponse> getOCSP(X509Certificate[] certificates)
			throws XadesException {
		// A null array fails with Guava's IllegalArgumentException before any OCSP request is
		// made.
		Preconditions
				.checkArgument(certificates != null,
						"Error while trying to obtain OCSP response. The certificates are null");

		List<OCSPClientResponse> responses = new ArrayList<OCSPClientResponse>();
		try {
			OCSPClientResponse response;
			// Each certificate is sent with the one after it, so the last entry is never checked
			// itself: three certificates give two calls, index 0 with 1 and index 1 with 2, and an
			// array of zero or one entry gives an empty list.
			for (int i = 0; i < certificates.length - 1; i++) {
				response = ocspProvider.checkOCSPStatus(certificates[i],
						certificates[i + 1]);
				// Validation happens before the response is stored, so one failing certificate
				// aborts the whole call and the responses gathered so far are dropped.
				validateOCSP(response, certificates[i].getSerialNumber());
				responses.add(response);
			}
		} catch (OCSPClientBaseException e) {
			log.error("Error while trying to obtain OCSP response", e);
			throw new ValidationServiceException(
					"Error while trying to obtain OCSP response. "
							+ e.getMessage(), e);
		}

		return parse(responses);
	}

	/**
	 * 
	 * @param response
	 * @param serialNumber
	 * @throws ValidationServiceException
	 */
	private void validateOCSP(OCSPClientResponse response,
			BigInteger serialNumber) throws ValidationServiceException {
		try {
			// Client errors are checked before the status, so a response that failed to arrive is
			// reported as an error rather than as a revocation.
			if (response.hasErrors()) {
				String message = "Error while trying to obtain OCSP Response for Certificate "
						+ serialNumber
						+ ". Reason: "
						+ response.getError().getReason();
				log.info(message);
				throw new ValidationServiceException(message);
			}

			// Any response that is not valid, whatever its status, is reported with the
			// certificate serial number and the status text.
			if (!response.isValid()) {
				String message = "Certificate " + serialNumber
						+ " is revoked. Reason: " + response.getStatus();
				log.info(message);
				throw new ValidationServiceException(message);
			}
		} catch (OCSPClientBaseException e) {
			log.error("Error while trying to obtain OCSP response", e);
			throw new ValidationServiceException(
					"Error while trying to obtain OCSP response. "
							+ e.getMessage(), e);
		}
	}

	/**
	 * 
	 * 
	 * @param responses
	 * @return
	 * @throws XadesException
	 */
	public List<OCSPResponse> parse(List<OCSPClientResponse> responses)
			throws XadesException {
		final List<OCSPResponse> result = new ArrayList<OCSPResponse>();
		for (int i = 0; i < responses.size(); i++) {
			// Responses that carry no OCSP response object are skipped, so the result can be
			// shorter than the input list.
			if (responses.get(i).hasOCSPResponse()) {
				result.add(parse(responses.get(i)));
			}
		}
		log.debug("Number of OCSPResponses " + result.size());
		return result;
	}

	/**
	 * @param response
	 * @return
	 * @throws XadesException
	 */
	public OCSPResponse parse(OCSPClientResponse response)
			throws XadesException {
		OCSPResponse ocspResponse = null;
		try {
			// The cast assumes the response object is a basic OCSP response; any other type throws
			// ClassCastException.
			BasicOCSPResp originalResp = (BasicOCSPResp) response.getResponse()
					.getResponseObject();
			ResponderID serverID = originalResp.getResponderId()
					.toASN1Primitive();
			// A responder named by key has no name, and one named by name no key hash.
			ocspResponse = new OCSPResponse(serverID.getKeyHash(),
					serverID.getName() == null ? null : serverID.getName().toString(),
					originalResp.getEncoded(), originalResp.getProducedAt());

		} catch (final IOException e) {
			log.error("Error while trying to obtain OCSP response", e);
			throw new ValidationServiceException(
					"Error while trying to obtain OCSP response. "
							+ e.getMessage(), e);
		} catch (final OCSPException e) {
			log.error("Error while trying to obtain OCSP response", e);
			throw new ValidationServiceException(
					"Error while trying to obtain OCSP response. "
							+ e.getMessage(), e);
		} catch (OCSPClientBaseException e) {
			log.error("Error while trying to obtain OCSP response", e);
			throw new ValidationServiceException(
					"Error while trying to obtain OCSP response. "
							+ e.getMessage(), e);
		}
		return ocspResponse;
	}

	/**
	 * @return the ocspProvider
	 */
	public OCSPChecker getOcspProvider() {
		return ocspProvider;
	}

}
