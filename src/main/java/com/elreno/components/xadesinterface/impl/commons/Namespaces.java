/*
 * Defines the XML Signature namespace under prefix ds and the XAdES 1.3.2 namespace under prefix
 * etsi; the verifier matches XAdES elements by this URI.
 */
package com.elreno.components.xadesinterface.impl.commons;

import com.elreno.components.xadesinterface.XAdESNamespaces;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Namespaces implements XAdESNamespaces {
	
	XMLDSIG("http://www.w3.org/2000/09/xmldsig#","ds"),
	XAdES("http://uri.etsi.org/01903/v1.3.2#","etsi");
	
	private final String URI;
	private final String prefix;
	
	/**
	 * Keyed by prefix, so etsi maps to XAdES and ds to XMLDSIG; it is built once, when the enum
	 * class loads.
	 */
	private static final Map<String, Namespaces> lookup = new HashMap<>();
	
	static {
        for (Namespaces s : EnumSet.allOf(Namespaces.class))
            lookup.put(s.getPrefix(), s);
    }
	
	private Namespaces(String URI,String prefix)
	{
		this.URI=URI;
		this.prefix= prefix;
	}
	
	@Override
	public String getURI() {
		return URI;
	}

	@Override
	public String getPrefix() {
		return this.prefix;
	}
}
