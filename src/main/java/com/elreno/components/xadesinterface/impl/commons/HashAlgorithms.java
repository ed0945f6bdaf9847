/*
 * Links each supported digest to its XML Signature algorithm URI and to the name the Java security
 * API uses for it.
 */
package com.elreno.components.xadesinterface.impl.commons;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum HashAlgorithms {
	
	SHA1("http://www.w3.org/2000/09/xmldsig#sha1","SHA-1"),
	SHA256("http://www.w3.org/2001/04/xmlenc#sha256","SHA-256"),
	SHA512("http://www.w3.org/2001/04/xmlenc#sha512","SHA-512");
	
	private final String URI;
	private final String Algortihm;
	/**
	 * Keyed by the Java name, so SHA-256 maps to SHA256; it is filled once, when the enum class
	 * loads.
	 */
	private static final Map<String, HashAlgorithms> lookup = new HashMap<>();
	
	static {
        for (HashAlgorithms s : EnumSet.allOf(HashAlgorithms.class))
            lookup.put(s.getAlgortihm(), s);
    }
	
	private HashAlgorithms(String URI, String Algorithm){
		this.URI=URI;
		this.Algortihm=Algorithm;
	}
	
	public String getURI() {
		return URI;
	}
	
	public String getAlgortihm() {
		return Algortihm;
	}
	
	

}
