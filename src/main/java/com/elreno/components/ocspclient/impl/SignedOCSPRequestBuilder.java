package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPRequestBuilder;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.exceptions.OCSPClientRequestBuilderException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;

/**
 * Class implementing the {@link OCSPRequestBuilder} interface. Attention: This
 * class is abstract and cannot be instantiated.
 * 
 */
public abstract class SignedOCSPRequestBuilder 
implements OCSPRequestBuilder {

	/**
	 * Creates a new {@link OCSPReq} for a certain certificate.
	 * 
	 * @param target
	 *            The Certificate object of the certificate for which the OCSPReq
	 *            will be created.
	 * @param issuer
	 *            The Certificate object of the issuer of the Certificate passed in
	 *            targetCert.
	 * @return an Object of the {@link OCSPReq} class.
	 * @throws OCSPClientBaseException
	 */
	@Override
	public OCSPReq createRequest(
			Certificate target,
			Certificate issuer
	) throws OCSPClientBaseException {
		try {
			if (target == null || issuer == null) {
				throw new OCSPClientRequestBuilderException(
						"IncorrectInputParameters: "
								+ "One or more parameters are null"
				);
			}

			// Generate a certificate for the issuer and for the target
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			X509Certificate targetCert = (X509Certificate) cf.generateCertificate(
					new ByteArrayInputStream(target.getEncoded())
			);
			X509Certificate issuerCert = (X509Certificate) cf.generateCertificate(
					new ByteArrayInputStream(issuer.getEncoded())
			);

			OCSPReqBuilder reqGen = new OCSPReqBuilder()
					.addRequest(
							new CertificateID(
									new BcDigestCalculatorProvider().get(CertificateID.HASH_SHA1),
									new X509CertificateHolder(issuerCert.getEncoded()),
									targetCert.getSerialNumber()
							)
					)
					.setRequestorName(
							new X500Name(issuerCert.getSubjectX500Principal().getName())
					);

			// Set the extensions desired for this request
			reqGen = setRequestExtensions(reqGen);

			// Depending on the implementation of this module, generate a signed or
			// an unsigned request.
			return generateSignedRequest(reqGen);

		} catch (OCSPException e) {
			throw new OCSPClientRequestBuilderException("OCSPException: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new OCSPClientRequestBuilderException("CertificateException: " + e.getMessage(), e);
		} catch (OperatorCreationException e) {
			throw new OCSPClientRequestBuilderException("OperatorCreationException: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new OCSPClientRequestBuilderException("IOException: " + e.getMessage(), e);
		}
	}

	/**
	 * Generates a new {@link OCSPReq} signed according to the implementation.
	 * 
	 * @param reqGen
	 *            A {@link OCSPReqBuilder}.
	 * @return an instance of {@link OCSPReq} signed by the signer or unsigned
	 *         according to the implementation.
	 */
	protected abstract OCSPReq generateSignedRequest(
			OCSPReqBuilder reqGen
	) throws OCSPClientRequestBuilderException;

	/**
	 * Sets the extensions of the {@link OCSPReqBuilder} according to the desired
	 * behavior set when the Request was created.
	 * 
	 * @param reqGen
	 *            A {@link OCSPReqBuilder}.
	 * @return A new {@link OCSPReqBuilder} built from reqGen which includes the
	 *         appropriate extensions according to the OCSPRequest desired
	 *         configuration.
	 */
	protected abstract OCSPReqBuilder setRequestExtensions(
			OCSPReqBuilder reqGen
	) throws OCSPClientBaseException;
}
