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

/**
 * 
 * This implementation represents a class to support {@link CertChainValidator}
 * interface. The certificate chain to be validated must not be following the
 * order mentioned by the RFC5280 (self-signed certification at the end)
 *
 * This class allows the user to chose which is the desired validation based to he 
 * givin provider.
 * 
 */
public class IncCertChainValidatorWithProviderDefinition extends AbstractCertChainValidator implements CertChainValidator {

	/**
	 * Constructors without a provider argument set a new BouncyCastleProvider. The setter may
	 * replace it later, and defineValidationProvider returns whatever is held at that time.
	 */
	private Provider validationProvider;
	public IncCertChainValidatorWithProviderDefinition() throws CCValidatorBaseException {
		super();
		validationProvider = new BouncyCastleProvider();
	}

	public IncCertChainValidatorWithProviderDefinition(  Provider validationProvider) throws CCValidatorBaseException {
		super();
		this.validationProvider=validationProvider;
	}
	public IncCertChainValidatorWithProviderDefinition(String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
		validationProvider = new BouncyCastleProvider();
	}

	public IncCertChainValidatorWithProviderDefinition(  Provider validationProvider  , String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
		this.validationProvider=validationProvider;
	}

	public Provider getValidationProvider() {
		return validationProvider;
	}

	public void setValidationProvider(Provider validationProvider) {
		this.validationProvider = validationProvider;
	}
	
	/**
	 * Accepts the last certificate only when it is not self-issued, comparing subject and issuer
	 * names as strings. A root at the end makes this return false.
	 */
	@Override
	protected boolean checkLastCertificate(X509Certificate lastCert) {
		if(!lastCert.getSubjectX500Principal().getName().equals(lastCert.getIssuerX500Principal().getName())) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	protected List<Certificate> listToValidate(Certificate[] chain) throws CCValidatorBaseException {
		List<Certificate> lc = new ArrayList<>();
		
		// The last entry is left out of the list; each earlier entry must be non-null or
		// CCValidatorBaseException is thrown.
		for (int i = 0; i < chain.length-1; i++) {
			CertChainUtils.checkCertificateNull(chain[i]);
			lc.add(chain[i]);
		}
		
		return lc;
	}

	@Override
	protected Provider defineValidationProvider() {
		return getValidationProvider();
	}
}
