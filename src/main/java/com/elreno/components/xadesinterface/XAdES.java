/*
 * Contract for producing a signature of type R from parameters carrying content of type T, and for
 * countersigning an existing DOM document.
 */
package com.elreno.components.xadesinterface;

import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;

import org.w3c.dom.Document;

public interface XAdES<R,T> {
	
	public R generate(Signer_Parameters<T> parameters) throws XadesException;
	public Document counterSign(Signer_Parameters<Document> parameters) throws XadesException;
	
}
