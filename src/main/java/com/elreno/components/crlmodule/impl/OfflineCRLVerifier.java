package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLValidationError.ErrorCode;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.exceptions.CRLVerifierException;
import com.elreno.components.crlmodule.utils.CRLUtils;

import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.util.Date;

/**
 * Class used to verify CRLs offline. The validity of the CRL is checked
 * against a given reference date instead of the current time.
 */
public class OfflineCRLVerifier extends AbstractCRLVerifier implements CRLVerifier {

    /**
     * Class Constructor using the default maximum desynchronisation time.
     * 
     * @throws CRLVerifierException If the verifier cannot be created
     * 
     */
    public OfflineCRLVerifier() throws CRLVerifierException {
        super();
    }

    /**
     * Class Constructor.
     * 
     * @param maxUnsyncMillis Maximum desynchronisation time in milliseconds.
     * @throws CRLVerifierException If the verifier cannot be created
     * 
     */
    public OfflineCRLVerifier(final int maxUnsyncMillis)
            throws CRLVerifierException {
        super(maxUnsyncMillis);
    }

    /**
     * Always reports NO_ERRORS. The date check happens instead in the verifyResponse overloads
     * below that take a reference date, before they delegate.
     */
    @Override
    protected CRLValidationError checkCRLValidity(final X509CRL crl, final int maxUnsyncMillis) {

        // the validity is checked against the reference date in verifyResponse

        return new CRLValidationError(ErrorCode.NO_ERRORS);
    }

    /**
     * Checks the CRL validity against the given date and then verifies the
     * target certificate with its issuer.
     *
     * @param crl The CRL
     * @param target The target certificate
     * @param issuer The issuer certificate
     * @param date The reference date
     * @return The Response of this operation
     * @throws CRLBaseException Problems processing the CRL
     */
    public CRLValidationError verifyResponse(final CRL crl,
            final Certificate target, final Certificate issuer, final Date date)
            throws CRLBaseException {

        // The CRL is checked against the given date with the configured desynchronisation
        // tolerance. A failing CRL returns BAD_VALIDITY without the target certificate being
        // examined.
        if (!CRLUtils.isCRLValid((X509CRL) crl, date, this.getMaxUnsyncMillis())) {
            // nextUpdate is optional in an X.509 CRL, and getNextUpdate returns null when it is
            // absent, so the message prints "unavailable" instead.
            return new CRLValidationError(
                    ErrorCode.BAD_VALIDITY,
                    "The CRL issue date or expire date is/are invalid.\nGivenDate: "
                            + date.toString()
                            + "\nIssue date: "
                            + ((X509CRL) crl).getThisUpdate().toString()
                            + "\nExpire date: "
                            + ((((X509CRL) crl).getNextUpdate() != null) ? ((X509CRL) crl).getNextUpdate().toString()
                                    : "unavailable"));
        }

        // Only reached for a CRL valid at the given date. The date plays no further part in the
        // check.
        return this.verifyResponse(crl, target, issuer);
    }

    /**
     * Checks the CRL validity against the given date and then verifies the
     * target certificate.
     *
     * @param crl The CRL
     * @param target The target certificate
     * @param date The reference date
     * @return The Response of this operation
     * @throws CRLBaseException Problems processing the CRL
     */
    public CRLValidationError verifyResponse(final CRL crl,
            final Certificate target, final Date date) throws CRLBaseException {

        // Same date check as the issuer form. On success the two-argument verification runs
        // without an issuer.
        if (!CRLUtils.isCRLValid((X509CRL) crl, date, this.getMaxUnsyncMillis())) {
            return new CRLValidationError(
                    ErrorCode.BAD_VALIDITY,
                    "The CRL issue date or expire date is/are invalid.\nGivenDate: "
                            + date.toString()
                            + "\nIssue date: "
                            + ((X509CRL) crl).getThisUpdate().toString()
                            + "\nExpire date: "
                            + ((((X509CRL) crl).getNextUpdate() != null) ? ((X509CRL) crl).getNextUpdate().toString()
                                    : "unavailable"));
        }

        return this.verifyResponse(crl, target);
    }

}
