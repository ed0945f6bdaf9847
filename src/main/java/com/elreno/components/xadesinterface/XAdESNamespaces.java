/*
 * Pairs an XML namespace URI with the prefix used for it.
 */
package com.elreno.components.xadesinterface;

public interface XAdESNamespaces {
	
	public String getURI();
	
	public String getPrefix();
	

}
