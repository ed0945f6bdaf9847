package com.elreno.components.ccbuilder.impl;

/**
 * A stored certificate, keyed by its subject DN and linked to its issuer by the issuer DN.
 */
public class CCNode {

	private final String subjectDN;
	private final String issuerDN;
	private final byte[] cert;

	public CCNode(String subjectDN, String issuerDN, byte[] cert) {
		this.subjectDN = subjectDN;
		this.issuerDN = issuerDN;
		this.cert = cert;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	/**
	 * The DER encoding of the certificate.
	 */
	public byte[] getCert() {
		return cert;
	}

}
