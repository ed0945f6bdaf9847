package com.elreno.components.crlmodule;

import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.security.cert.CRL;
import java.security.cert.Certificate;

/**
 * Interface to be implemented by the classes that process the CRL Distribution Points.
 */
public interface CRLDistPointsProcessor {
    /**
     * Retrieves a CRL from an URL.
     *
     * @param certificate            the certificate that has the CRL Distribution Point.
     * @param distributionPointsURL  the URL where we can find the CRL.
     * @return the CRL, null if unavailable.
     * @throws CRLBaseException some processing went wrong: invalid URL, .crl certificate does not exists
     *                              in the given URL, not of format X.509 etc.
     */
    public CRL retrieveCRL(Certificate certificate, String distributionPointsURL) throws CRLBaseException;

    /**
     * Retrieves if a CRL is available.
     *
     * @param certificate           the certificate that has the CRL Distribution Point.
     * @param distributionPointsURL the URL where we can find the CRL.
     * @return true if the entity has available CRL Distribution Point or not.
     * @throws CRLBaseException there was an error in the process of obtaining the CRL.
     */
    public boolean hasCRL(Certificate certificate, String distributionPointsURL) throws CRLBaseException;
}
