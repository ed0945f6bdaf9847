/*
 * Concrete validator that accepts only a self-issued last certificate, puts every certificate of
 * the chain into the PKIX path, and runs PKIX through a new Bouncy Castle provider instance on
 * each validation. The signature provider comes from the parent constructors.
 */
package com.elreno.components.ccbuilder.impl;

import com.elreno.components.ccbuilder.CertChainValidator;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.utils.CertChainUtils;

import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BaseCertChainValidator extends AbstractCertChainValidator
		implements CertChainValidator {

	public BaseCertChainValidator() throws CCValidatorBaseException {
		super();
	}
	
	public BaseCertChainValidator(String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
	}


	@Override
	protected boolean checkLastCertificate(X509Certificate lastCert) {
		// Self-issued is judged by exact equality of the RFC 2253 subject and issuer names; no
		// signature is checked here.
		if (!lastCert.getSubjectX500Principal().getName()
				.equals(lastCert.getIssuerX500Principal().getName())) {
			return false;
		}

		return true;
	}

	@Override
	protected List<Certificate> listToValidate(Certificate[] chain) throws CCValidatorBaseException {
		ArrayList<Certificate> lc = new ArrayList<Certificate>();

		for (Certificate c : chain) {
			// Each element is passed to checkCertificateNull before it is added to the path, so a
			// null element stops path building.
			CertChainUtils.checkCertificateNull(c);
			lc.add(c);
		}
		return lc;
	}

	@Override
	protected Provider defineValidationProvider() {
		// A new provider object is returned on every call.
		return new BouncyCastleProvider();
	}
}
