/*
 * Checks a signer's certificate chain and its revocation status using only the revocation data
 * passed in. verifyChainOf delegates the chain check to the CertChainValidator at the signing
 * date. verifyRevocationInfoFor first decodes the embedded OCSP and CRL bytes into maps keyed by
 * certificate serial number and by CRL issuer. It then judges each certificate against the next
 * one in the array through validateCertificateStatus, which prefers OCSP, falls back to CRL and
 * otherwise reports missing data. The three map overloads translate OCSP and CRL verifier outcomes
 * into VerifierReason values.
 */
package com.elreno.components.xadesinterface.services.verifier;

import com.google.common.base.Preconditions;
import com.elreno.component.xadesxl.verifier.RevocationData;
import com.elreno.component.xadesxl.verifier.services.CertificatesVerifier;
import com.elreno.components.ccbuilder.CertChainValidator;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.crlmodule.CRLValidationError;
import com.elreno.components.crlmodule.CRLVerifier;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.ocspclient.CertificateStatus;
import com.elreno.components.ocspclient.OCSPClientError;
import com.elreno.components.ocspclient.OCSPClientResponse;
import com.elreno.components.ocspclient.OCSPResponseVerifier;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.CertificateInfo;
import com.elreno.components.xadesinterface.verifier.CertificateResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.OCSPResponse;
import org.bouncycastle.asn1.ocsp.OCSPResponseStatus;
import org.bouncycastle.asn1.ocsp.ResponseBytes;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.SingleResp;

/**
 * Only uses internal data (the ValidationData of the signature).
 *
 */
public class OfflineCertificatesVerifier implements
        CertificatesVerifier<VerifierReason, CertificateResult> {

    /**
     * Recorded in each CertificateInfo to show whether OCSP or CRL data decided the result; it
     * stays null when neither was found.
     */
    private static final String OCSP_REVOCATION_TYPE = "OCSP";
    private static final String CRL_REVOCATION_TYPE = "CRL";

    private final CertChainValidator ccValidator;
    private final OCSPResponseVerifier ocspVerifier;
    private final CRLVerifier crlVerifier;

    /**
     *
     * @param ccValidator
     */
    public OfflineCertificatesVerifier(CertChainValidator ccValidator, OCSPResponseVerifier ocspVerifier, CRLVerifier crlVerifier) {
        this.ccValidator = ccValidator;
        this.ocspVerifier = ocspVerifier;
        this.crlVerifier = crlVerifier;
    }

    /** {@inheritDoc} */
    @Override
    public List<VerifierReason> verifyChainOf(X509Certificate[] certificates,
                                       Date signingDate) throws XadesVerificationException {
        // Null or empty arrays and a null date fail with Guava's IllegalArgumentException.
        Preconditions.checkArgument(certificates != null && certificates.length > 0,
                "The array of certificates array must not be nulll or empty");
        Preconditions.checkArgument(signingDate != null,
                "The Date must not be null");
        List<VerifierReason> result = new ArrayList<VerifierReason>();
        try {
            // The list always holds exactly one entry, produced by XadesUtils.compare from the
            // expected value true, the validator's verdict at the signing date and the reason
            // CERTIFICATE_CHAIN_INVALID.
            result.add(XadesUtils.compare(true, ccValidator.validateChain(certificates,
                    signingDate).isValid(),
                    VerifierReason.CERTIFICATE_CHAIN_INVALID));
        } catch (CCValidatorBaseException e) {
            // Validator failures are rewrapped so callers only see XadesVerificationException.
            throw new XadesVerificationException(e.getMessage(), e);
        }
        return result;

    }

    /** {@inheritDoc} */
    @Override
    public List<CertificateResult> verifyRevocationInfoFor(X509Certificate[] certificates,
                                                      List<RevocationData> ocspData, List<RevocationData> crlData) throws XadesVerificationException {
        Preconditions
                .checkArgument(
                        certificates != null && ocspData != null && crlData != null,
                        "One or more of the passed arguments are null");
        // Both maps are built before any certificate is checked, so one undecodable entry in
        // either list fails the whole call.
        Map<BigInteger, OCSPResp> ocspResps = convertOCSPData(ocspData);
        Map<X500Principal, X509CRL> crlResps = convertCRLData(crlData);

        final List<CertificateResult> valid = new ArrayList<CertificateResult>();
        // Certificate i is judged with certificate i + 1 as its issuer, so the last entry gets no
        // result: four certificates give three results, and a single certificate gives an empty
        // list.
        for (int i = 0; i < certificates.length - 1; i++) {
            valid.add(validateCertificateStatus(certificates[i], certificates[i + 1], ocspResps, crlResps));
        }

        return valid;
    }

    /**
     *
     * @param target
     * @param issuer
     * @param ocspResps
     * @return
     * @throws XadesVerificationException
     */
    public CertificateResult validateCertificateStatus(X509Certificate target,
                                                       X509Certificate issuer, Map<BigInteger, OCSPResp> ocspResps,
                                                       Map<X500Principal, X509CRL> crlResps) throws XadesVerificationException {
        VerifierReason reason;

        String revocationValidationType = null;

        // OCSP data wins whenever a response matches the target's serial number, even if a CRL for
        // its issuer also exists; the CRL is looked up by the target's issuer name, not by the
        // issuer certificate passed in.
        if (ocspResps.containsKey(target.getSerialNumber())) {
            reason = verifyOCSP(target, issuer, ocspResps);
            revocationValidationType = OCSP_REVOCATION_TYPE;
        } else {
            if (crlResps.containsKey(target.getIssuerX500Principal())) {
                reason = verifyCRL(target, issuer, crlResps);
                revocationValidationType = CRL_REVOCATION_TYPE;

            } else {
                // With neither source, the reason is NO_REVOCATION_DATA and the revocation type
                // stays null.
                reason = VerifierReason.NO_REVOCATION_DATA;
            }
        }

        // The result is named by the target's subject DN and holds exactly one reason.
        CertificateInfo certInfo = new CertificateInfo(target.getSubjectDN()
                .getName(), revocationValidationType);
        CertificateResult result = new CertificateResult(certInfo);
        result.add(reason);

        return result;
    }

    /**
     *
     * @param target
     * @param crlResps
     * @return
     * @throws XadesVerificationException
     */
    public BasicResult validateLastCertificateStatus(X509Certificate target,
                                                                        Map<X500Principal, X509CRL> crlResps) throws XadesVerificationException {

        // Only CRL data is consulted here, through the verifyCRL overload that takes no issuer
        // certificate, since no issuer is passed in; the reason is NO_REVOCATION_DATA when no CRL
        // under the target's issuer name is present.
        BasicResult result = new BasicResult(target.getSubjectDN()
                .getName());

        if (crlResps.containsKey(target.getIssuerX500Principal())) {
            result.add(verifyCRL(target, crlResps));
        } else {
            result.add(VerifierReason.NO_REVOCATION_DATA);
        }

        return result;
    }

    /**
     * Expects the map to hold the target's serial number, as validateCertificateStatus checks
     * first; the verifier checks the stored response against target and issuer, the status is
     * mapped only when no errors are reported, and otherwise the error code is mapped.
     */
    protected VerifierReason verifyOCSP(X509Certificate target, X509Certificate issuer,
                                        Map<BigInteger, OCSPResp> ocspResps) throws XadesVerificationException {
        VerifierReason result = null;

        try {
            OCSPClientResponse response = ocspVerifier.verifyResponse(
                    ocspResps.get(target.getSerialNumber()), target, issuer);
            if (!response.hasErrors()) {
                result = map(response.getStatus());
            } else {
                result = map(response.getError());
            }
        } catch (OCSPClientBaseException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }

        return result;
    }

    /**
     *
     * @param target
     * @param crlResps
     * @return
     * @throws XadesVerificationException
     */
    protected VerifierReason verifyCRL(X509Certificate target, Map<X500Principal, X509CRL> crlResps) throws XadesVerificationException {
        // Works like the three-argument overload but lets the CRL verifier check the CRL without
        // an issuer certificate; the map must contain the target's issuer name.
        VerifierReason result = null;

        try {
            CRLValidationError response = crlVerifier.verifyResponse(
                    crlResps.get(target.getIssuerX500Principal()), target);
            result = map(response.getErrorCode());
        } catch (CRLBaseException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }

        return result;
    }

    /**
     *
     * @param target
     * @param issuer
     * @param crlResps
     * @return
     * @throws XadesVerificationException
     */
    protected VerifierReason verifyCRL(X509Certificate target,
                                                              X509Certificate issuer, Map<X500Principal, X509CRL> crlResps) throws XadesVerificationException {
        // The CRL stored under the target's issuer name is checked against both the target and the
        // issuer certificate, and the verifier's error code becomes the reason.
        VerifierReason result = null;

        try {
            CRLValidationError response = crlVerifier.verifyResponse(
                    crlResps.get(target.getIssuerX500Principal()), target,
                    issuer);
            result = map(response.getErrorCode());
        } catch (CRLBaseException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }

        return result;
    }

    /**
     *
     * @param ocspData
     * @return
     * @throws XadesVerificationException
     */
    protected Map<BigInteger, OCSPResp> convertOCSPData(
            List<RevocationData> ocspData) throws XadesVerificationException {
        OCSPResp response;
        CertificateID certId;

        // Keys are serial numbers alone, so a later response for the same serial replaces an
        // earlier one, and responses from different issuers that share a serial collide.
        final Map<BigInteger, OCSPResp> resultMap = new HashMap<BigInteger, OCSPResp>();

        for (RevocationData d : ocspData) {
            response = generateOCSPResp(d.getValue());
            certId = getCertificateID(response);
            // Responses covering zero or several certificates yield no ID and are dropped without
            // error.
            if (certId != null) {
                resultMap.put(certId.getSerialNumber(), response);
            }

        }

        return resultMap;
    }

    /**
     *
     * @param crlData
     * @return
     * @throws XadesVerificationException
     */
    protected Map<X500Principal, X509CRL> convertCRLData(
            List<RevocationData> crlData) throws XadesVerificationException {

        final Map<X500Principal, X509CRL> resultMap = new HashMap<X500Principal, X509CRL>();

        try {
            X509CRL tmp = null;
            // One factory instance decodes every CRL in the list; failure to obtain it is
            // rewrapped as XadesVerificationException.
            final CertificateFactory cf = CertificateFactory.getInstance("X509");

            for (RevocationData d : crlData) {
                tmp = (X509CRL) generateCRL(d.getValue(), cf);
                // Keyed by issuer principal, so a later CRL from the same issuer replaces an
                // earlier one: three CRLs from two issuers give a two-entry map.
                resultMap.put(tmp.getIssuerX500Principal(), tmp);
            }
        } catch (CertificateException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }
        return resultMap;
    }

    /**
     *
     * @param response
     * @return
     * @throws XadesVerificationException
     */
    protected CertificateID getCertificateID(OCSPResp response)
            throws XadesVerificationException {
        SingleResp[] singles = null;
        try {
            // The cast holds because generateOCSPResp labels every response with the basic
            // response type; malformed bytes surface here as OCSPException.
            singles = ((BasicOCSPResp) response.getResponseObject())
                    .getResponses();
        } catch (OCSPException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }

        CertificateID id = null;
        // Only a response about exactly one certificate gives an ID; otherwise null is returned
        // and convertOCSPData drops the response.
        if (singles.length == 1) {
            id = singles[0].getCertID();
        }

        return id;
    }

    /**
     *
     * @param value
     * @return
     */
    protected OCSPResp generateOCSPResp(byte[] value) {
        // The value is treated as encoded basic-response bytes and wrapped in a full OCSP response
        // envelope with status SUCCESSFUL and the basic response type, so that OCSPResp can decode
        // it later; the bytes are not parsed here.
        OCSPResponse response = new OCSPResponse(
                new OCSPResponseStatus(OCSPResponseStatus.SUCCESSFUL),
                new ResponseBytes(
                        OCSPObjectIdentifiers.id_pkix_ocsp_basic,
                        new DEROctetString(value)));
        OCSPResp resp = new OCSPResp(response);
        return resp;
    }

    /**
     *
     * @param value
     * @param cf
     * @return
     * @throws XadesVerificationException
     */
    protected CRL generateCRL(byte[] value, CertificateFactory cf)
            throws XadesVerificationException {
        try {
            // The factory returns a generic CRL; convertCRLData casts it to X509CRL.
            return cf.generateCRL(new ByteArrayInputStream(value));
        } catch (CRLException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }
    }

    /**
     * Converts an {@link OCSPClientError} to a {@link VerifierReason}.
     *
     * @param error
     * @return
     */
    protected VerifierReason map(OCSPClientError error) {
        VerifierReason reason = null;
        // UNTRUSTED_RESPONSE and both HTTP codes collapse to HTTP_RESPONSE_INVALID, NO_ERRORS maps
        // to VERIFIED, and any code without a case leaves the result null.
        switch (error.getErrorCode()) {
            case CERTIFICATE_BAD_VALIDITY:
                reason = VerifierReason.CERTIFICATE_BAD_VALIDITY;
                break;
            case OCSPSERVER_UNKNOWN:
                reason = VerifierReason.OCSPSERVER_UNKNOWN;
                break;
            case UNSUCCESSFUL_REQUEST:
                reason = VerifierReason.UNSUCCESSFUL_REQUEST;
                break;
            case UNTRUSTED_RESPONSE:
                reason = VerifierReason.HTTP_RESPONSE_INVALID;
                break;
            case HTTP_BAD_RESPONSE:
                reason = VerifierReason.HTTP_RESPONSE_INVALID;
                break;
            case HTTP_BAD_CONTENT:
                reason = VerifierReason.HTTP_RESPONSE_INVALID;
                break;
            case BAD_EXTENSIONS:
                reason = VerifierReason.BAD_EXTENSIONS;
                break;
            case OCSP_SIGNER_BAD_VALIDITY:
                reason = VerifierReason.OCSP_SIGNER_BAD_VALIDITY;
                break;
            case NO_ERRORS:
                reason = VerifierReason.VERIFIED;
                break;
            default:
                break;
        }
        return reason;

    }

    /**
     * Converts an {@link CertificateStatus} to a {@link VerifierReason}.
     *
     * @param status
     * @return
     */
    protected VerifierReason map(CertificateStatus status) {
        VerifierReason reason = null;
        // A status outside the three cases returns null.
        switch (status) {
            case GOOD:
                reason = VerifierReason.VERIFIED;
                break;
            case REVOKED:
                reason = VerifierReason.CERTIFICATE_REVOKED;
                break;
            case UNKNOWN:
                reason = VerifierReason.CERTIFICATE_UNKNOWN_REASON;
                break;
            default:
                break;
        }
        return reason;
    }

    /**
     *
     * @param errorCode
     * @return
     */
    protected VerifierReason map(CRLValidationError.ErrorCode errorCode) {
        VerifierReason reason = null;
        // A CRL INVALID_SIGNATURE is reported as SIGNATURE_VALUE_INVALID, and any code without a
        // case returns null.
        switch (errorCode) {
            case CERTIFICATE_REVOKED:
                reason = VerifierReason.CERTIFICATE_REVOKED;
                break;
            case INVALID_ISSUER:
                reason = VerifierReason.CERT_ISSUER_INVALID;
                break;
            case INVALID_SIGNATURE:
                reason = VerifierReason.SIGNATURE_VALUE_INVALID;
                break;
            case BAD_VALIDITY:
                reason = VerifierReason.CERTIFICATE_BAD_VALIDITY;
                break;
            case NO_ERRORS:
                reason = VerifierReason.VERIFIED;
                break;
            default:
                break;
        }
        return reason;
    }

}
