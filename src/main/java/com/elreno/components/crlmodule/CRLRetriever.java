package com.elreno.components.crlmodule;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import org.bouncycastle.asn1.x509.GeneralName;

/**
 * Interface to be implemented by the classes that retrieve CRLs.
 */
public interface CRLRetriever {
    /**
     * Retrieves the CRLDistributionPoint value.
     *
     * @param name the distribution points to retrieve the CRL.
     * @return the CRL without decoding in any format.
     * @throws CRLBaseException the CRL could not be retrieved.
     */
    byte[] retrieveCRL(GeneralName name) throws CRLBaseException;
}
