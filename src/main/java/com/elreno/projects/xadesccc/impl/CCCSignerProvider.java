/*
 * Connects the XAdES signing library to a hardware security module. Signing requests and
 * certificate chain lookups are both sent to the HSM under a key alias. HSMException is rethrown
 * as XadesException with the same message and cause. The HSM connection is set once at
 * construction and used by both calls.
 */
package com.elreno.projects.xadesccc.impl;

import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.services.SignerProvider;
import com.elreno.components.xadesinterface.services.utils.XAdESServicesUtils;
import com.elreno.project.ccc.hsmconnect.HSM;
import com.elreno.project.ccc.hsmconnect.exceptions.HSMException;

import java.security.cert.X509Certificate;

public class CCCSignerProvider implements SignerProvider {

    private final HSM hsmconnection;

    /**
     *
     * @param hsmconnection Hardware Security Module. Responsible for connecting with the developed hsm
     */
    public CCCSignerProvider(HSM hsmconnection) {
        this.hsmconnection = hsmconnection;
    }

    @Override
    public byte[] sign(byte[] dataToSign, String alias) throws XadesException {
        byte[] result = null;
        try {
            result = hsmconnection.signWith(alias, dataToSign);
        } catch (HSMException e) {
            throw new XadesException(e.getMessage(), e);
        }
        return result;
    }

    @Override
    public X509Certificate[] retrieveCertChain(String alias) throws XadesException {
        X509Certificate[] chain = null;

        try {
            // The chain the HSM returns for the alias is converted by XAdESServicesUtils.toX509
            // before it is handed back.
            chain = XAdESServicesUtils.toX509(getHsmconnection().getChainFor(alias));
        } catch (HSMException e) {
            throw new XadesException(e.getMessage(), e);
        }
        return chain;
    }

    public HSM getHsmconnection() {
        return hsmconnection;
    }

}
