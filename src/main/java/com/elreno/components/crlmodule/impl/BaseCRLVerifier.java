/*
 * Concrete verifier whose own check is the CRL's validity period, delegated to CRLUtils.isCRLValid
 * with the configured millisecond value.
 */
package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLVerifierException;
import com.elreno.components.crlmodule.utils.CRLUtils;

import java.security.cert.X509CRL;

public class BaseCRLVerifier extends AbstractCRLVerifier implements CRLVerifier {

	/**
	 * Implicitly calls the superclass no-argument constructor, so the factory is created and
	 * maxUnsyncMillis stays zero.
	 */
	public BaseCRLVerifier() throws CRLVerifierException {
	}
	
	public BaseCRLVerifier(int maxUnsyncMillis) throws CRLVerifierException {
		super(maxUnsyncMillis);
	}
	
	@Override
	protected CRLValidationError checkCRLValidity(X509CRL crl, int maxUnsyncMillis) {
		
		if (!CRLUtils.isCRLValid(crl, maxUnsyncMillis)) {
			// The message shows thisUpdate and nextUpdate, and writes unavailable when the CRL
			// carries no next update.
			return new CRLValidationError(CRLValidationError.ErrorCode.BAD_VALIDITY,
					"The CRL issue date or expire date is/are invalid.\nIssue date: "
					+ crl.getThisUpdate().toString() + "\nExpire date: " 
					+ ((crl.getNextUpdate() != null) ? crl.getNextUpdate().toString() : "unavailable")); 
		}
		return new CRLValidationError(CRLValidationError.ErrorCode.NO_ERRORS);
	}
}
