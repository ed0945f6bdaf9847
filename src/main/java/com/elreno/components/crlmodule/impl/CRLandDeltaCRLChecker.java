package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLChecker;
import com.elreno.components.crlmodule.CRLCheckerResponse;
import com.elreno.components.crlmodule.CRLDistPointsProcessor;
import com.elreno.components.crlmodule.CRLPair;
import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLValidationError.ErrorCode;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.utils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CRLReason;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import org.bouncycastle.asn1.x509.X509Extension;

/**
 * This class implements the Interface CRLChecker and for each certificate that
 * it is verified it looks if it has a CRL and if that CRL has a Delta CRL. If
 * it has a Delta CRL, the Delta CRL is downloaded and its content validated. If
 * this Delta CRL is not valid, the entire chain is marked as NOT Verified and
 * it never looks into the regular CRL. If the Delta CRL does not appear, this
 * class verifies the regular CRL.
 */
public class CRLandDeltaCRLChecker implements CRLChecker {

    /**
     * Re-parses each incoming Certificate from its encoding into the platform X509Certificate, so
     * X.509 accessors and X509CRL lookups work on it.
     */
    private CertificateFactory cf;

    /**
     * OID of the CRL Distribution Points extension. A certificate must carry it or getCRL throws.
     */
    private static final String crlID = X509Extension.cRLDistributionPoints
            .getId();

    /**
     * OID of the Freshest CRL extension, which points to a Delta CRL. This extension is optional.
     */
    private static final String deltaID = X509Extension.freshestCRL.getId();

    private CRLDistPointsProcessor processor;

    private CRLVerifier verifier;

    /**
     * Class constructor that instantiates the CRLChecker with the processor
     * object for getting the CRL and Delta CRL and instantiates the
     * CertificateFactory object.
     * 
     * @param processor A object that implements the CRLDistPointsProcessor
     *            interface that is responsible for getting the CRL and the
     *            Delta CRL for each certificate.
     * @throws CRLBaseException If instantiation of the CertificateFactory
     *             object fails .
     */
    public CRLandDeltaCRLChecker(final CRLDistPointsProcessor processor)
            throws CRLBaseException {
        // Leaves the verifier null, so setVerifier must be called before any checkCRL. Every
        // revocation lookup goes through the verifier.
        this.processor = processor;
        try {
            this.cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }
    }

    /**
     * Class constructor that instantiates the CRLChecker with the processor
     * object for getting the CRL and Delta CRL and the verifier object for
     * processing the CRL and Delta CRL and instantiates the CertificateFactory
     * object.
     * 
     * @param processor A object that implements the CRLDistPointsProcessor
     *            interface that is responsible for getting the CRL and the
     *            Delta CRL for each certificate.
     * @param verifier The object that checks if the CRL and Delta CRL are valid
     *            (issue and expire date)
     * @throws CRLBaseException If instantiation of the CertificateFactory
     *             object fails .
     */
    public CRLandDeltaCRLChecker(final CRLDistPointsProcessor processor,
            final CRLVerifier verifier) throws CRLBaseException {
        this.processor = processor;
        this.verifier = verifier;
        try {
            this.cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }
    }

    /**
     * Class constructor that instantiates the CRLChecker instantiating the
     * CertificateFactory object.
     * 
     * @throws CRLBaseException If instantiation of the CertificateFactory
     *             object fails
     */
    public CRLandDeltaCRLChecker() throws CRLBaseException {

        // Leaves both processor and verifier null, so both setters must be called before checkCRL.
        try {
            this.cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }
    }

    /**
     * Class constructor that instantiates the CRLChecker with the verifier
     * object that processes the CRL and Delta CRL and instantiates the
     * CertificateFactory object.
     * 
     * @param verifier The object that checks if the CRL and Delta CRL are valid
     *            (issue and expire date)
     * @throws CRLBaseException If instantiation of the CertificateFactory
     *             object fails
     */
    public CRLandDeltaCRLChecker(final CRLVerifier verifier)
            throws CRLBaseException {
        // Leaves the processor null, so setProcessor must be called before checkCRL. getCRL asks
        // the processor for every certificate.
        this.verifier = verifier;

        try {
            this.cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }
    }

    public CRLDistPointsProcessor getProcessor() {
        return this.processor;
    }

    public CRLVerifier getVerifier() {
        return this.verifier;
    }

    /**
     * Sets the CRL Verifier that checks the validity of the CRL.
     * 
     * @param verifier The verifier
     */
    public void setVerifier(final CRLVerifier verifier) {
        this.verifier = verifier;
    }

    /**
     * Set the processor responsible for getting the CRL and Delta CRL of each
     * certificate.
     * 
     * @param processor The processor
     */
    public void setProcessor(final CRLDistPointsProcessor processor) {
        this.processor = processor;
    }

    /**
     * @see CRLChecker#checkCRL(Certificate[])
     */
    @Override
    public CRLCheckerResponse checkCRL(final Certificate[] chain)
            throws CRLBaseException {

        if (chain == null) {
            throw new CRLBaseException(
                    "IncorrectInputValues: The certificate chain passed is null");
        }

        // Keyed by subject DN in RFC 2253 form, so a later certificate with the same subject
        // replaces the earlier pair. On an early return it holds only the pairs fetched up to the
        // revoked certificate.
        final HashMap<String, CRLPair> crls = new HashMap<String, CRLPair>();

        X509Certificate xtarget = null;
        CRLPair pair = null;

        try {

            // The loop only null-checks chain[i + 1], so the first element is checked here. For a
            // one-element chain this is the only check. An empty array throws
            // ArrayIndexOutOfBoundsException here.
            if (chain[0] == null) {
                throw new CRLBaseException("IncorrectInputValues: The certificate chain passed has null certificates");
            }

            // run chain checking the CRL's and Delta CRL's
            for (int i = 0; i < chain.length - 1; i++) {

                // The chain is ordered leaf first, each certificate followed by its issuer.
                // Element i is checked with element i + 1 as issuer, so the last element is
                // handled only after the loop.
                if (chain[i + 1] == null) {
                    throw new CRLBaseException("IncorrectInputValues: The certificate chain passed has null certificates");
                }

                xtarget = (X509Certificate) this.cf
                        .generateCertificate(new ByteArrayInputStream(
                                chain[i].getEncoded()));

                // Throws if the certificate has no distribution points, so every certificate
                // before the last must name a CRL.
                pair = this.getCRL(xtarget);

                crls.put(xtarget.getSubjectX500Principal().getName(), pair);

                // if it has a Delta CRL, check it first. An entry with reason
                // REMOVE_FROM_CRL in the Delta CRL means it is no longer
                // revoked. If the Delta CRL does not list it, the regular CRL
                // is checked.

                if (pair.isDeltaCRLPresent()) {
                    // The Delta CRL is consulted first, and the base CRL only if the delta does
                    // not report the certificate revoked. Any verifier result other than revoked
                    // or no error aborts the whole call through checkResponse.
                    if (isCertificateRevoked((X509CRL) pair.getDeltaCRL(),
                            xtarget, chain[i + 1])) {
                        // An entry with reason REMOVE_FROM_CRL in the Delta CRL cancels the
                        // revocation. The loop then moves on without consulting the base CRL.
                        if (!isCertificateRemoveFromCRL(
                                (X509CRL) pair.getDeltaCRL(), xtarget)) {
                            // Returns on the first revoked certificate. The reason is null if the
                            // CRL entry carries no reason code.
                            return new CRLCheckerResponse(
                                    true,
                                    ((X509CRL) pair.getDeltaCRL())
                                            .getRevokedCertificate(xtarget)
                                            .getRevocationReason(), crls);
                        }
                    } else {
                        if (isCertificateRevoked((X509CRL) pair.getCRL(),
                                xtarget, chain[i + 1])) {
                            return new CRLCheckerResponse(true,
                                    ((X509CRL) pair.getCRL())
                                            .getRevokedCertificate(xtarget)
                                            .getRevocationReason(), crls);
                        }
                    }

                    // no delta crl present
                } else {
                    if (isCertificateRevoked((X509CRL) pair.getCRL(), xtarget,
                            chain[i + 1])) {
                        return new CRLCheckerResponse(true,
                                ((X509CRL) pair.getCRL())
                                        .getRevokedCertificate(xtarget)
                                        .getRevocationReason(), crls);
                    }
                }
            }

            // get last certificate from the chain
            xtarget = (X509Certificate) this.cf
                    .generateCertificate(new ByteArrayInputStream(
                            chain[chain.length - 1].getEncoded()));

            // A self-signed last certificate is treated as a root and not checked. Any other last
            // certificate is checked without an issuer, using the two-argument verifier call.
            if (!CertificateUtils.isSelfSigned(xtarget)) {
                pair = this.getCRL(xtarget);

                crls.put(xtarget.getSubjectX500Principal().getName(), pair);

                if (pair.isDeltaCRLPresent()) {
                    // Same Delta-then-base order as in the loop, but no issuer certificate is
                    // available here.
                    if (isCertificateRevoked((X509CRL) pair.getDeltaCRL(),
                            xtarget)) {
                        if (!isCertificateRemoveFromCRL(
                                (X509CRL) pair.getDeltaCRL(), xtarget)) {
                            return new CRLCheckerResponse(
                                    true,
                                    ((X509CRL) pair.getDeltaCRL())
                                            .getRevokedCertificate(xtarget)
                                            .getRevocationReason(), crls);
                        }
                    } else {
                        if (isCertificateRevoked((X509CRL) pair.getCRL(),
                                xtarget)) {
                            return new CRLCheckerResponse(true,
                                    ((X509CRL) pair.getCRL())
                                            .getRevokedCertificate(xtarget)
                                            .getRevocationReason(), crls);
                        }
                    }
                } else {
                    if (isCertificateRevoked((X509CRL) pair.getCRL(), xtarget)) {
                        return new CRLCheckerResponse(true,
                                ((X509CRL) pair.getCRL())
                                        .getRevokedCertificate(xtarget)
                                        .getRevocationReason(), crls);
                    }
                }
            }
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }

        // Reached when no certificate is reported revoked, including when the only Delta CRL hit
        // was REMOVE_FROM_CRL.
        return new CRLCheckerResponse(false, crls);
    }

    /**
     * @see CRLChecker#checkCRL(Certificate, Certificate)
     */
    @Override
    public CRLCheckerResponse checkCRL(final Certificate certificate, final Certificate issuer)
            throws CRLBaseException {

        if (certificate == null || issuer == null) {
            throw new CRLBaseException("IncorrectInputValues: One or both certificates passed are null");
        }

        CRLPair pair = null;
        final HashMap<String, CRLPair> crls = new HashMap<String, CRLPair>();

        try {
            // Only the target is re-parsed. The issuer goes to the verifier exactly as passed.
            final X509Certificate xcert = (X509Certificate) this.cf
                    .generateCertificate(new ByteArrayInputStream(
                            certificate.getEncoded()));

            pair = this.getCRL(xcert);

            crls.put(xcert.getSubjectX500Principal().getName(), pair);

            if (pair.isDeltaCRLPresent()) {
                if (isCertificateRevoked((X509CRL) pair.getDeltaCRL(), xcert,
                        issuer)) {
                    if (!isCertificateRemoveFromCRL(
                            (X509CRL) pair.getDeltaCRL(), xcert)) {
                        return new CRLCheckerResponse(
                                true,
                                ((X509CRL) pair.getDeltaCRL())
                                        .getRevokedCertificate(xcert)
                                        .getRevocationReason(), crls);
                    }
                } else {
                    if (isCertificateRevoked((X509CRL) pair.getCRL(), xcert,
                            issuer)) {
                        return new CRLCheckerResponse(true,
                                ((X509CRL) pair.getCRL())
                                        .getRevokedCertificate(xcert)
                                        .getRevocationReason(), crls);
                    }
                }
            } else {
                if (isCertificateRevoked((X509CRL) pair.getCRL(), xcert, issuer)) {
                    return new CRLCheckerResponse(true,
                            ((X509CRL) pair.getCRL())
                                    .getRevokedCertificate(xcert)
                                    .getRevocationReason(), crls);
                }

            }
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }

        return new CRLCheckerResponse(false, crls);
    }

    /**
     * @see CRLChecker#checkCRL(Certificate)
     */
    @Override
    public CRLCheckerResponse checkCRL(final Certificate certificate) throws CRLBaseException {

        if (certificate == null) {
            throw new CRLBaseException(
                    "IncorrectInputValues: The certificate passed is null");
        }

        final HashMap<String, CRLPair> crls = new HashMap<String, CRLPair>();
        CRLPair pair = null;

        X509Certificate xcert;

        try {
            xcert = (X509Certificate) this.cf
                    .generateCertificate(new ByteArrayInputStream(
                            certificate.getEncoded()));

            // Unlike the chain check, which skips a self-signed last certificate, this form throws
            // for it.
            if (CertificateUtils.isSelfSigned(xcert)) {
                throw new CRLBaseException("The passed certificate is a root self-signed certificate");
            }

            pair = this.getCRL(xcert);

            crls.put(xcert.getSubjectX500Principal().getName(), pair);

            if (pair.isDeltaCRLPresent()) {
                if (isCertificateRevoked((X509CRL) pair.getDeltaCRL(), xcert)) {
                    if (!isCertificateRemoveFromCRL(
                            (X509CRL) pair.getDeltaCRL(), xcert)) {
                        return new CRLCheckerResponse(
                                true,
                                ((X509CRL) pair.getDeltaCRL())
                                        .getRevokedCertificate(xcert)
                                        .getRevocationReason(), crls);
                    }
                } else {
                    if (isCertificateRevoked((X509CRL) pair.getCRL(), xcert)) {
                        return new CRLCheckerResponse(true,
                                ((X509CRL) pair.getCRL())
                                        .getRevokedCertificate(xcert)
                                        .getRevocationReason(), crls);
                    }
                }
            } else {
                if (isCertificateRevoked((X509CRL) pair.getCRL(), xcert)) {
                    return new CRLCheckerResponse(true,
                            ((X509CRL) pair.getCRL())
                                    .getRevokedCertificate(xcert)
                                    .getRevocationReason(), crls);
                }
            }
        } catch (CertificateException e) {
            throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
        }

        return new CRLCheckerResponse(false, crls);
    }

    /**
     * True only for CERTIFICATE_REVOKED. NO_ERRORS gives false, and any other code throws inside
     * checkResponse.
     */
    private boolean isCertificateRevoked(final X509CRL crl, final X509Certificate xtarget)
            throws CRLBaseException {

        final CRLValidationError validationResp = this.verifier.verifyResponse(crl,
                xtarget);
        if (checkResponse(validationResp) == ErrorCode.CERTIFICATE_REVOKED) {
            return true;
        }

        return false;
    }

    /**
     * Same as the two-argument form, with the issuer handed to the verifier alongside the CRL.
     */
    private boolean isCertificateRevoked(final X509CRL crl,
            final X509Certificate xtarget, final Certificate issuer) throws CRLBaseException {

        final CRLValidationError validationResp = this.verifier.verifyResponse(crl,
                xtarget, issuer);

        if (checkResponse(validationResp) == ErrorCode.CERTIFICATE_REVOKED) {
            return true;
        }

        return false;
    }

    /**
     * Called only after the verifier reported the certificate revoked in this same CRL. An entry
     * without a reason code yields null, which differs from REMOVE_FROM_CRL, so it still counts as
     * revoked.
     */
    private boolean isCertificateRemoveFromCRL(final X509CRL crl, final X509Certificate cert) {

        if (crl.getRevokedCertificate(cert).getRevocationReason() == CRLReason.REMOVE_FROM_CRL) {
            return true;
        }

        return false;
    }

    /**
     * Narrows the verifier result to NO_ERRORS or CERTIFICATE_REVOKED. Any other code, such as a
     * bad validity period, becomes a CRLBaseException carrying the verifier's reason, so such a
     * CRL never yields a "not revoked" answer.
     */
    private ErrorCode checkResponse(final CRLValidationError response)
            throws CRLBaseException {
        if (response.getErrorCode() != ErrorCode.NO_ERRORS
                && response.getErrorCode() != ErrorCode.CERTIFICATE_REVOKED) {
            throw new CRLBaseException(response.getReason());
        }

        return response.getErrorCode();
    }

    /**
     * The base CRL is mandatory and fetched first. The Delta CRL is also fetched only when the
     * Freshest CRL extension is present, giving a pair of one or two CRLs.
     */
    private CRLPair getCRL(final Certificate cert) throws CRLBaseException {
        if (!this.processor.hasCRL(cert, crlID)) {
            // non-root certificates must have CRL's
            throw new CRLBaseException("A non-root certificate without CRL Distribution Points was passed");
        }

        if (!this.processor.hasCRL(cert, deltaID)) {
            return new CRLPair(this.processor.retrieveCRL(cert, crlID));
        }

        return new CRLPair(this.processor.retrieveCRL(cert, crlID),
                this.processor.retrieveCRL(cert, deltaID));
    }

}
