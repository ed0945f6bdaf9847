/*
 * XAdES-BES verifier that keeps all the checking of XAdESBESVerifierCore and only decides where
 * the signature is, namely the document element.
 */
package com.elreno.projects.xadesccc.verifier;

import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierCore;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BasicXAdESBESVerifier extends XAdESBESVerifierCore{

    public BasicXAdESBESVerifier(VerifierProvider<VerifierResponse> verifierProvider, HashAlgorithms algorithm) throws XadesVerificationException {
        super(verifierProvider, algorithm);
    }

    /**
     * No search is made, so the Signature must be the root of the passed document; otherwise the
     * whole enclosing root is handed over.
     */
    @Override
    public Element selectSignature(Document xades) throws XadesVerificationException {
        return xades.getDocumentElement();
    }
    
}
