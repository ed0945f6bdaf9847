/*
 * Wraps the DOM document to be verified; the reference is fixed at construction.
 */
package com.elreno.components.xadesinterface.impl.parameters;

import org.w3c.dom.Document;

public class Verifier_Parameters {
	
	private final Document xades;
	
	public Verifier_Parameters(Document xades) {		
		this.xades = xades;
	}

	public Document getXades() {
		return xades;
	}
	
	

}
