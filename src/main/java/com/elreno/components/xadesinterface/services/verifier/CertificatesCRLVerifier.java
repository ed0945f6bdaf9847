/*
 * Fetches CRLs for a certificate array from a CRLChecker and turns them into CRLResponse objects.
 * getCRL calls getCRLRespFor, which asks the checker and then rejects the whole set through
 * validateCertificates if the checker reports any revocation. generate then matches each
 * certificate to a CRL by its subject name, and parse encodes each match. The checker is set once
 * in the constructor and read through getCrlProvider.
 */
package com.elreno.components.xadesinterface.services.verifier;

import com.google.common.base.Preconditions;
import com.elreno.components.crlmodule.CRLChecker;
import com.elreno.components.crlmodule.CRLCheckerResponse;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.xadesc.exceptions.ValidationServiceException;
import com.elreno.components.xadesc.services.CRLResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesinterface.exceptions.XadesException;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Retrieve the {@link CRLResponse} from the information available in the
 * certificates and metadata of the SignedDocuments.
 */
public abstract class CertificatesCRLVerifier implements ValidationService {

	/** Logger instance */
	private Log log = LogFactory.getLog(getClass());

	/** CRL provider */
	private final CRLChecker crlProvider;

	/**
	 * 
	 * @param crlProvider
	 */
	public CertificatesCRLVerifier(CRLChecker crlProvider) {
		this.crlProvider = crlProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<CRLResponse> getCRL(X509Certificate[] certificates)
			throws XadesException {
		log.debug("List of certificates to CRL " + certificates);

		// A null array fails with Guava's IllegalArgumentException.
		Preconditions
				.checkArgument(certificates != null,
						"Error while trying to obtain CRL response. The certificates are null");

		List<CRLResponse> result = null;

		// An empty array returns an empty list without contacting the checker, which matters
		// because getCRLRespFor rejects empty arrays.
		if (certificates.length == 0) {
			result = new ArrayList<CRLResponse>();
		} else {
			final CRLCheckerResponse responses = getCRLRespFor(certificates);

			result = generate(responses, certificates);
		}

		return result;
	}

	/**
	 * 
	 * @param certificates
	 * @return
	 * @throws ValidationServiceException
	 */
	protected CRLCheckerResponse getCRLRespFor(
			X509Certificate[] certificates) throws ValidationServiceException {

		Preconditions.checkArgument(certificates != null,
				"Array of certificates must not be Null");
		Preconditions.checkArgument(certificates.length > 0,
				"Array of certificates must not be Empty");

		CRLCheckerResponse responses = null;
		try {
			// The checker's response is validated before it is returned, so a revocation surfaces
			// as a ValidationServiceException here and generate is never reached.
			responses = getCrlProvider().checkCRL(certificates);
			validateCertificates(responses);
		} catch (CRLBaseException e) {
			log.error("Error while trying to obtain response CRLs", e);
			throw new ValidationServiceException(
					"Error while trying to obtain CRL Responses. "
							+ e.getMessage(), e);
		}
		return responses;
	}

	/**
	 * 
	 * @param responses
	 * @throws ValidationServiceException
	 */
	protected void validateCertificates(CRLCheckerResponse responses)
			throws ValidationServiceException {
		// The response carries a single revoked flag for the whole set, so the message does not
		// name which certificate was revoked.
		if (responses.isRevoked()) {
			String message = "Error while trying to obtain CRL Responses. One of the certificates is revoked. Reason: "
					+ responses.getReason();
			log.info(message);
			throw new ValidationServiceException(message);
		}
	}

	/**
	 * 
	 * 
	 * @param responses
	 * @param certificates
	 * @return
	 * @throws XadesException
	 */
	public List<CRLResponse> generate(CRLCheckerResponse responses,
			X509Certificate[] certificates) throws XadesException {
		List<CRLResponse> result = new ArrayList<CRLResponse>();
		X509CRL response;
		for (int i = 0; i < certificates.length; i++) {
			// CRLs are keyed by the certificate's subject name string from getName(), in its RFC
			// 2253 form; a certificate with no entry adds nothing, so two certificates with one
			// match give a one-element list.
			if (responses.getCrls().containsKey(
					certificates[i].getSubjectX500Principal().getName())) {
				response = (X509CRL) responses.getCrls()
						.get(certificates[i].getSubjectX500Principal()
								.getName()).getCRL();
				result.add(parse(response));
			}
		}
		log.debug("number of CRLResponses " + result.size());
		return result;
	}

	/**
	 * 
	 * @param x509crl
	 * @return
	 */
	public CRLResponse parse(X509CRL x509crl) throws XadesException {
		// A null CRL fails at once with IllegalArgumentException instead of a NullPointerException
		// on the encoding.
		Preconditions.checkArgument(x509crl != null,
				"Argument x509crl cannot be null");

		CRLResponse response = null;
		try {
			// The issuer name becomes the first field, the second is left null, and the DER
			// encoding and thisUpdate time fill the rest.
			response = new CRLResponse(x509crl.getIssuerX500Principal()
					.getName(), null, x509crl.getEncoded(),
					x509crl.getThisUpdate());
		} catch (final CRLException e) {
			log.error("Error while trying to obtain encoded CRL", e);
			throw new ValidationServiceException(
					"Error while trying to obtain encoded CRL. "
							+ e.getMessage(), e);
		}
		return response;
	}

	/**
	 * @return the crlProvider
	 */
	public CRLChecker getCrlProvider() {
		return crlProvider;
	}

}
