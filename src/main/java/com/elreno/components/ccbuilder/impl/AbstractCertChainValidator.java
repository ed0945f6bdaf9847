/*
 * Validates an X.509 chain that runs from the end certificate to its last certificate, using that
 * last certificate as the only PKIX trust anchor. validateChain first tests the last certificate
 * against the subclass's checkLastCertificate rule and its validity dates. It then runs a PKIX
 * CertPathValidator from the subclass-chosen provider, with revocation checking off and the
 * signature provider held here. Subclasses supply three hooks: which last certificate is
 * acceptable, which certificates form the path, and which provider runs validation. A chain that
 * fails these checks comes back as a negative ValidationResponse, while setup errors are thrown as
 * CCValidatorBaseException.
 */
package com.elreno.components.ccbuilder.impl;

import com.elreno.components.ccbuilder.CertChainValidator;
import com.elreno.components.ccbuilder.ValidationResponse;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.utils.CertChainUtils;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractCertChainValidator implements CertChainValidator {
	/**
	 * Name of the JCA provider passed to PKIXParameters.setSigProvider for signature checks; the
	 * no-argument constructor sets it to "SunRsaSign".
	 */
	private String signatureProvider;
	private CertificateFactory cf;

	public AbstractCertChainValidator() throws CCValidatorBaseException {
		this.signatureProvider = "SunRsaSign";
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CCValidatorBaseException("CertificateException: "
					+ e.getMessage(), e);
		}
	}

	public AbstractCertChainValidator(String signatureProvider)
			throws CCValidatorBaseException {
		this.signatureProvider = signatureProvider;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CCValidatorBaseException("CertificateException: "
					+ e.getMessage(), e);
		}
	}

	public String getSignatureProvider() {
		return signatureProvider;
	}

	public void setSignatureProvider(String signatureProvider) {
		this.signatureProvider = signatureProvider;
	}

	public ValidationResponse validateChain(Certificate[] chain)
			throws CCValidatorBaseException {
		// Validates as of the current time at the moment of the call.
		return validateChain(chain, getDate());
	}

	public ValidationResponse validateChain(Certificate[] chain, Date date)
			throws CCValidatorBaseException {
		X509Certificate trustedCert;

		CertChainUtils.checkChainNullOrEmpty(chain);

		// A lone certificate is not path-validated; it only has to pass the last-certificate rule
		// and the date check. For example, a single self-issued root that is valid now yields a
		// valid response.
		if (chain.length == 1) {
			CertChainUtils.checkCertificateNull(chain[0]);

			return checkCertificate(chain[0], date);
		}

		CertChainUtils.checkCertificateNull(chain[chain.length - 1]);

		// The last element is parsed again through the factory, so later steps always work with an
		// X509Certificate whatever Certificate type the array holds.
		trustedCert = getTrustedCertificate(chain);

		// Checking the anchor first means an unacceptable or out-of-date last certificate is
		// reported with its own reason before any PKIX run.
		ValidationResponse vr = checkCertificate(trustedCert, date);

		if (!vr.isValid()) {
			return vr;
		}

		return verifyChain(chain, setPKIXParameters(trustedCert, date));
	}

	private ValidationResponse verifyChain(Certificate[] chain, PKIXParameters pp)
			throws CCValidatorBaseException {
		try {
			// Which certificates enter the path is decided by the subclass's listToValidate.
			CertPath cp = cf.generateCertPath(listToValidate(chain));

			CertPathValidator cpv = CertPathValidator.getInstance("PKIX",
					defineValidationProvider());
			cpv.validate(cp, pp);
		} catch (CertificateException e) {
			throw new CCValidatorBaseException("CertificateException: "
					+ e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new CCValidatorBaseException(
					"InvalidAlgorithmParameterException: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new CCValidatorBaseException(
					"NoSuchAlgorithmException: " + e.getMessage(), e);
		} catch (CertPathValidatorException e) {
			// A path that fails PKIX is treated as an answer rather than an error, so the
			// validator's message becomes the response reason.
			return new ValidationResponse(false, e.getMessage());
		}

		return new ValidationResponse(true);
	}

	private X509Certificate getTrustedCertificate(Certificate[] chain)
			throws CCValidatorBaseException {
		try {
			return (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(chain[chain.length - 1]
							.getEncoded()));
		} catch (CertificateException e) {
			throw new CCValidatorBaseException("CertificateException: "
					+ e.getMessage(), e);
		}
	}

	private ValidationResponse checkCertificate(Certificate certificate, Date date)
			throws CCValidatorBaseException {
		X509Certificate xcert;

		try {
			// Encoding and then parsing the certificate yields an X509Certificate whatever
			// implementation was passed in.
			xcert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(certificate
							.getEncoded()));
		} catch (CertificateException e) {
			throw new CCValidatorBaseException("CertificateException: "
					+ e.getMessage(), e);
		}

		if (!checkLastCertificate(xcert)) {
			return new ValidationResponse(
					false,
					"The last certificate in the given chain is not valid for the specification of this validation class");
		}

		// The date tested here is the same date given to PKIX later, so the anchor check and the
		// path check use one point in time.
		if (!CertChainUtils.isCertificateValid(xcert, date)) {
			return new ValidationResponse(false,
					"Certificate Expired or not yet valid. DN: "
							+ xcert.getSubjectX500Principal().getName());
		}

		return new ValidationResponse(true);
	}

	private PKIXParameters setPKIXParameters(X509Certificate trustedCert, Date date)
			throws CCValidatorBaseException {

		PKIXParameters pp;
		try {
			HashSet<TrustAnchor> ts = new HashSet<TrustAnchor>();
			// The anchor carries no name constraints, so none are applied from it.
			ts.add(new TrustAnchor(trustedCert, null));
			pp = new PKIXParameters(ts);
		} catch (InvalidAlgorithmParameterException e) {
			throw new CCValidatorBaseException(
					"InvalidAlgorithmParameterException: " + e.getMessage(), e);
		}

		// With revocation off, no CRL or OCSP is consulted.
		pp.setRevocationEnabled(false);

		pp.setSigProvider(getSignatureProvider());

		pp.setDate(date);

		return pp;
	}


	private Date getDate() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * Decides whether the chain's last certificate is acceptable; a false result yields the fixed
	 * "not valid for the specification" response.
	 */
	protected abstract boolean checkLastCertificate(X509Certificate lastCert);

	/**
	 * Returns the certificates to build the CertPath from, in path order.
	 */
	protected abstract List<Certificate> listToValidate(Certificate[] chain)
			throws CCValidatorBaseException;

	/**
	 * Provider that CertPathValidator.getInstance("PKIX", ...) is taken from on each validation.
	 */
	protected abstract Provider defineValidationProvider();

}
