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
 *
 */
public class IncCertChainValidator extends AbstractCertChainValidator implements CertChainValidator {

	public IncCertChainValidator() throws CCValidatorBaseException {
		super();
	}

	public IncCertChainValidator(String signatureProvider) throws CCValidatorBaseException {
		super(signatureProvider);
	}

	@Override
	protected boolean checkLastCertificate(X509Certificate lastCert) {
		return true;
	}

	@Override
	protected List<Certificate> listToValidate(Certificate[] chain) throws CCValidatorBaseException {
		List<Certificate> lc = new ArrayList<>();
		
		// Every certificate except the last is copied and checked for null; a null one throws
		// CCValidatorBaseException. A one-element chain gives an empty list.
		for (int i = 0; i < chain.length - 1; i++) {
			CertChainUtils.checkCertificateNull(chain[i]);
			lc.add(chain[i]);
		}
		
		return lc;
	}

	@Override
	protected Provider defineValidationProvider() {
		return new BouncyCastleProvider();
	}
}
