/*
 * Holds a certificate's distinguished name and a revocation validation type that can be set later.
 * Equality and hash code use the DN alone, so two instances with the same DN but different
 * revocation types are equal; XAdESResult.updateCertResult relies on this to match certificate
 * entries.
 */
package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent the information about a signer or CA certificate.</p>
 */
public class CertificateInfo {
	
	//The certificate DN
	private final String certDN;

	//The certificate revocation validation type - OCSP or CRL
	private String revocationValidationType; 
	
	/**
	 * The revocation type starts as null until setRevocationValidationType fills it in.
	 */
	public CertificateInfo (String certDN) {
		this.certDN = certDN;
		this.revocationValidationType = null;
	}
	
	public CertificateInfo (String certDN, String revocationValidationType) {
		this.certDN = certDN;
		this.revocationValidationType = revocationValidationType;
	}
	
	public String getCertDN() {
		return certDN;
	}

	public String getRevocationValidationType() {
		return revocationValidationType;
	}

	public void setRevocationValidationType(String revocationValidationType) {
		this.revocationValidationType = revocationValidationType;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only certDN feeds the hash, which keeps it consistent with equals; a null DN gives 31 *
		// 1 + 0 = 31.
		result = prime * result + ((certDN == null) ? 0 : certDN.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CertificateInfo other = (CertificateInfo) obj;
		// Two instances with null DNs count as equal.
		if (certDN == null) {
			if (other.certDN != null)
				return false;
		} else if (!certDN.equals(other.certDN))
			return false;
		return true;
	}
}
