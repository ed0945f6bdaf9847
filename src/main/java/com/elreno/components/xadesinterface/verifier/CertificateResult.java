package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent a validation result of a certificate.</p>
 */
public class CertificateResult extends VerifierResult<CertificateInfo> {
	
	private final CertificateInfo info;
		
	/**
	 * Keeps this CertificateInfo instance, so later revocation type updates show through info().
	 */
	public CertificateResult (CertificateInfo info) {
		this.info = info;
	}
	
	public CertificateInfo info() {
		return this.info;
	}
	
}
