/*
 * Adapts an XAdES-A engine on DOM Documents to the XAdES-CCC service interface. generate passes
 * the document to the engine's generate with an empty alias, and sign hands its parameters
 * straight to the engine's counterSign. XadesException from the engine becomes XAdESCCCException.
 * The engine is supplied at construction and is never replaced.
 */
package com.elreno.projects.xadesccc.impl;

import com.elreno.component.xadesa.Xades_A;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.projects.xadesccc.XAdES_CCC_Service;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * In here are defined the methods that should be developed for a XAdES-CCC
 * instance. The developed instance will be a counter signature of a XAdES-BES
 * xml document
 *
 * @see XAdES_CCC_Service
 *
 */
public class XAdES_CCC implements XAdES_CCC_Service<Document, Document> {

    private Log log = LogFactory.getLog(this.getClass());

    private final Xades_A<Document> xadesa;

    public XAdES_CCC(Xades_A<Document> xadesa) {
        this.xadesa = xadesa;
    }

    @Override
    public Document generate(Document toSign) throws XAdESCCCException {
        Document document = null;
        try {
            document = getXadesa().generate(new Signer_Parameters<>(toSign, ""));
        } catch (XadesException e) {
            // The engine's message is kept as is and nothing is logged here.
            throw new XAdESCCCException(e.getMessage(), e);
        }

        return document;
    }

    @Override
    public Document sign(Signer_Parameters<Document> toSign) throws XAdESCCCException {
        Document result = null;
        try {
            result = getXadesa().counterSign(toSign);
        } catch (XadesException e) {
            log.error("Error while counterSigning XAdES Document", e);
            // Unlike generate, this logs the error and replaces the engine's message with a fixed
            // one. The original exception stays available as the cause.
            throw new XAdESCCCException("Error while counterSigning XAdES Document", e);
        }

        return result;
    }

    public Xades_A<Document> getXadesa() {
        return xadesa;
    }

}
