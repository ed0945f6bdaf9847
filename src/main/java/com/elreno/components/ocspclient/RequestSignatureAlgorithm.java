package com.elreno.components.ocspclient;

/**
 * 
 * This is an OCSP-specific Enum
 * Enum with the algorithms accepted for signing the OCSP Request
 * 
 *
 */
public enum RequestSignatureAlgorithm {

	/**
	 * Each constant carries the JCA signature algorithm name that getName returns unchanged.
	 */
	SHA1_RSA("SHA1WithRSA"), SHA256_RSA("SHA256WithRSA"), SHA512_RSA("SHA512WithRSA");
	
	private final String algName;
	
	RequestSignatureAlgorithm(String algName) {
        this.algName = algName;
    }

    public String getName() {
    	return algName;
    }
	
}
