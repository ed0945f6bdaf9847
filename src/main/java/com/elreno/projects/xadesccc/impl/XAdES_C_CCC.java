/*
 * Adapts the OCSP/CRL XAdES-C step to the certificate chain used here. Which chain certificates go
 * to OCSP and which to CRL checks is decided by fixed array positions. The OCSP responder is
 * written by name. The class adds no state of its own and only overrides the three hooks the base
 * class calls.
 */
package com.elreno.projects.xadesccc.impl;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.impl.Xades_C_OcspCrl;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadest.Xades_T;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * To comply with XAdES-CCC the certificate list should contain only the
 * certificates of the Signatary and the Certification Authority Root and Sub
 * Certification Authority that Issued the Signatary
 *
 * @param <T> type of the signature instance
 *
 */
public class XAdES_C_CCC<T> extends Xades_C_OcspCrl<T> {

    private Log log = LogFactory.getLog(this.getClass());

    public XAdES_C_CCC(Xades_T<T> xadest, ValidationService validationService) {
        super(xadest, validationService);
    }

    @Override
    public X509Certificate[] requestToOcsp(X509Certificate[] certificates) {
        // Takes indexes 0 up to but not including 3, so a five-certificate chain gives 0, 1 and 2.
        // A chain shorter than three makes copyOfRange pad the result with nulls.
        return Arrays.copyOfRange(certificates, 0, 3);
    }

    @Override
    public X509Certificate[] requestToCrl(X509Certificate[] certificates) {
        // Takes indexes 2 up to but not including the last one. A chain of five gives 2 and 3, so
        // index 2 appears in both lists. A chain of three gives an empty array, and a chain of two
        // makes copyOfRange throw IllegalArgumentException.
        return Arrays.copyOfRange(certificates, 2, certificates.length - 1);
    }

    @Override
    public Element XADESResponderID(Document document, OCSPResponse ocspResponse) {
        log.debug("Responder Id ByName selected");

        // A null or empty server name is rejected with IllegalArgumentException before any element
        // is built.
        Preconditions.checkArgument(ocspResponse.getServerName() != null,
                "Cannot access null Responder Name");
        Preconditions.checkArgument(ocspResponse.getServerName().length() != 0,
                "Cannot access empty Responder Name");

        Element byName = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ByName")
                .addChild(document.createTextNode(ocspResponse.getServerName())).build();

        // Returns a ResponderID element whose only child is the ByName element.
        return ElementBuilder.newBuilder(document, Namespaces.XAdES, "ResponderID").addChild(byName).build();

    }

}
