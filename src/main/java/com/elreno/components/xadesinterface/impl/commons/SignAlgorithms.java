/*
 * Links each RSA signature algorithm's XML Signature URI to the name the Java Signature API uses
 * for it.
 */
package com.elreno.components.xadesinterface.impl.commons;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SignAlgorithms {

	SHA1RSA("http://www.w3.org/2000/09/xmldsig#rsa-sha1","SHA1withRSA"),
	SHA256RSA("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256","SHA256withRSA"),
	SHA384RSA("http://www.w3.org/2001/04/xmldsig-more#rsa-sha384","SHA384withRSA"),
	SH512RSA("http://www.w3.org/2001/04/xmldsig-more#rsa-sha512","SHA512withRSA");
	
	private final String URI;
	private final String Algortihm;
	/**
	 * Keyed by the Java name, so SHA256withRSA maps to SHA256RSA; the static block fills it from
	 * every constant once, at class load.
	 */
	private static final Map<String, SignAlgorithms> lookup = new HashMap<>();
	
	
	 static {
         for (SignAlgorithms s : EnumSet.allOf(SignAlgorithms.class))
             lookup.put(s.getAlgortihm(), s);
     }
	
    
	private SignAlgorithms(String URI,String algorithm)
	{
		this.URI= URI;
		this.Algortihm= algorithm;
	}
	
	public String getURI() {
		return URI;
	}
	
	public String getAlgortihm() {
		return Algortihm;
	}
	
}
