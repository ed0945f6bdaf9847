package com.elreno.components.crlmodule;

import java.security.cert.CRLReason;
import java.util.HashMap;

public class CRLCheckerResponse {

    private final boolean revoked;
    private final CRLReason reason;
    private final HashMap<String, CRLPair> crls;

    /**
     * Constructor
     * @param revoked Is revoked or not.
     * @param reason the reason why the certificate is or not revoked.
     * @param crls the certificate revocation lists involved in the process.
     */
    public CRLCheckerResponse(boolean revoked, CRLReason reason, HashMap<String, CRLPair> crls) {
        // The map is stored by reference, so changes the caller makes afterwards are visible
        // through getCrls.
        this.revoked = revoked;
        this.reason = reason;
        this.crls = crls;
    }

    /**
     * Constructor
     * @param revoked Is revoked or not.
     * @param crls the certificate revocation lists involved in the process.
     */
    public CRLCheckerResponse(boolean revoked, HashMap<String, CRLPair> crls) {
        this.revoked = revoked;
        this.crls = crls;
        // This constructor always leaves the reason null, so callers of getReason must handle
        // null.
        this.reason = null;
    }

    /**
     * Returns if the certificate is or not revoked.
     * @return false if the certificate is valid and true if the certificate is invalid.
     */
    public boolean isRevoked() {
        return revoked;
    }

    /**
     * Returns the reason why the certificate is or not revoked.
     * @return the X509 reason for the certificate validity status.
     */
    public CRLReason getReason() {
        return reason;
    }

    /**
     * Gets the CRL revocation list that was used in the process.
     * @return the base X509 RLC with the status of all the certificates.
     */
    public HashMap<String, CRLPair> getCrls() {
        // Returns the stored map itself, not a copy, so callers can modify it.
        return crls;
    }
}
