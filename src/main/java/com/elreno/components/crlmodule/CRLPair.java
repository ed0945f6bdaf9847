package com.elreno.components.crlmodule;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.cert.CRL;

public class CRLPair {

    private final CRL crl;

    private final CRL delta;

    /**
     * Creates the a issuer CRL with the latest delta.
     * @param crl the base X509 CRL.
     * @param delta the latest delta CRL.
     * @throws CRLBaseException throws an error when the CRL or the delta is null.
     */
    public CRLPair(CRL crl, CRL delta) throws CRLBaseException {
        // Both values are required here. Use the one-argument constructor when there is no delta
        // CRL.
        if (crl == null || delta == null) {
            throw new CRLBaseException("The CRL and/or the deltaCRL is/are null and theu should both have a value");
        }
        this.crl = crl;
        this.delta = delta;
    }

    /**
     * Creates the a issuer CRL without the delta.
     * @param crl the base X509 CRL.
     * @throws CRLBaseException throws an error when the CRL is null.
     */
    public CRLPair(CRL crl) throws CRLBaseException {
        if (crl == null) {
            throw new CRLBaseException("The CRL is null and it should has a value");
        }
        this.crl = crl;
        // A null delta is the only way isDeltaCRLPresent reports false.
        delta = null;
    }

    /**
     * Retrieves the base CRL.
     * @return the base CRL.
     */
    public CRL getCRL() {
        return crl;
    }

    /**
     * Retrieves the delta CRL.
     * @return the latest delta CRL.
     * @throws CRLBaseException throws an error when the delta CRL is not present.
     */
    public CRL getDeltaCRL() throws CRLBaseException {
        // Throws instead of returning null, so callers should check isDeltaCRLPresent first when a
        // delta is optional.
        if (isDeltaCRLPresent()) {
            return delta;
        } else {
            throw new CRLBaseException("The deltaCRL value is not present");
        }
    }

    /**
     * Checks if the delta CRL is present.
     * @return returns true when the delta CRL is present and false when is not.
     */
    public boolean isDeltaCRLPresent() {
        // Presence means only a non-null delta. Its content is not checked here.
        if (delta != null) {
            return true;
        }
        return false;
    }

}
