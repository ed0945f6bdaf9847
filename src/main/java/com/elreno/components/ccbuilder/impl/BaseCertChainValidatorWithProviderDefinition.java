/*
 * Uses the same last-certificate rule and path contents as BaseCertChainValidator, but the PKIX
 * provider is a field the caller can set in the constructor or later. If none is given, it is a
 * new Bouncy Castle provider. The signature provider is handled by the parent constructors and
 * keeps its "SunRsaSign" default unless a name is passed.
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

public class BaseCertChainValidatorWithProviderDefinition extends AbstractCertChainValidator
implements CertChainValidator {
	
	/**
	 * Read by defineValidationProvider on each validation, so a later setValidationProvider call
	 * affects every validation that starts after it.
	 */
	private Provider validationProvider;

	public BaseCertChainValidatorWithProviderDefinition() throws CCValidatorBaseException {
		super();
		this.validationProvider = new BouncyCastleProvider();
	}
	
	/**
	 * The signature provider stays at the parent default "SunRsaSign".
	 */
	public BaseCertChainValidatorWithProviderDefinition(Provider validationProvider) throws CCValidatorBaseException {
		super();
		this.validationProvider = validationProvider;
	}

	public BaseCertChainValidatorWithProviderDefinition(String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
		this.validationProvider = new BouncyCastleProvider();
	}
	
	public BaseCertChainValidatorWithProviderDefinition(Provider validationProvider, String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
		this.validationProvider = validationProvider;
	}


	public Provider getValidationProvider() {
		return validationProvider;
	}

	public void setValidationProvider(Provider validationProvider) {
		this.validationProvider = validationProvider;
	}

	@Override
	protected boolean checkLastCertificate(X509Certificate lastCert) {
		// A last certificate counts as a root only when its RFC 2253 subject and issuer strings
		// are exactly equal.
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
			// Each element goes through checkCertificateNull before it enters the path, so a null
			// element stops path building.
			CertChainUtils.checkCertificateNull(c);
			lc.add(c);
		}

		return lc;
	}

	@Override
	protected Provider defineValidationProvider() {
		// Returns the field as currently set, so the provider used can differ between calls if the
		// setter runs in between.
		return getValidationProvider();
	}
}
