package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent the information of a XAdES signature.</p>
 */
public class XAdESInfo {
	
	private final String SigningCertificate;
	
	private final String SigningTime;
	
	/**
	 * Both values are kept as plain strings, exactly as supplied. Nothing is parsed or checked.
	 */
	public XAdESInfo (String certDN, String time) {
		this.SigningCertificate = certDN;
		this.SigningTime = time;
	}

	public String getSigningCertificate() {
		return SigningCertificate;
	}

	public String getSigningTime() {
		return SigningTime;
	}

	
}
