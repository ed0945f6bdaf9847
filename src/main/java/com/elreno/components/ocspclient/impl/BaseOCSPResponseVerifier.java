/*
 * Verifies parsed OCSP responses on top of AbstractOCSPResponseVerifier, whose hook methods are
 * overridden here. verifyExtensions compares the request's nonce with the response's nonce.
 * verifyResponseValidity checks thisUpdate and nextUpdate against the local clock with a skew
 * allowance. verifyTrust asks a Trustable whether the signer chain is trusted and then checks that
 * the signer is the issuing CA or is authorized by it. verifySignerValidity requires every signer
 * certificate to have been valid when the response was produced.
 */
package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPClientError;
import com.elreno.components.ocspclient.OCSPResponseVerifier;
import com.elreno.components.ocspclient.exceptions.OCSPClientResponseVerificationException;
import com.elreno.components.ocspclient.utils.CertificateUtils;
import com.elreno.components.ocspclient.utils.OCSPUtils;
import com.elreno.components.trustable.Trustable;
import com.elreno.components.trustable.TrustableResponse;
import com.elreno.components.trustable.exceptions.TrustableBaseException;

import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.SingleResp;

/**
 * Base implementation of the {@link com.elreno.components.ocspclient.OCSPResponseVerifier} interface
 *
 */
public class BaseOCSPResponseVerifier extends AbstractOCSPResponseVerifier implements OCSPResponseVerifier {

    /**
     * Decides whether a signer chain is trusted; it stays null after the blank constructor and
     * must be set before verifyTrust runs.
     */
    private Trustable trustable;

    /**
     * Blank constructor
     */
    public BaseOCSPResponseVerifier(){
        super();
    }

    /**
     * Constructor with the trustable
     * @param trustable
     */
    public BaseOCSPResponseVerifier(Trustable trustable){
        super();
        this.trustable = trustable;
    }

    /**
     * Constructor with the trustable
     * @param trustable
     * @param maxServerUnsyncMilis allowed clock difference to the OCSP server, in milliseconds
     */
    public BaseOCSPResponseVerifier(Trustable trustable, int maxServerUnsyncMilis){
        super(maxServerUnsyncMilis);
        this.trustable = trustable;
    }

    public Trustable getTrustable() {
        return trustable;
    }

    public void setTrustable(Trustable trustable) {
        this.trustable = trustable;
    }

    /**
     * Both bounds are shifted by the allowed skew: with maxUnsyncMilis 5000, a thisUpdate 3 s
     * ahead of the local clock passes but 6 s ahead is rejected, and a nextUpdate 3 s in the past
     * passes but 6 s in the past is rejected.
     */
    protected void verifyResponseValidity(SingleResp response, int maxUnsyncMilis)throws OCSPClientResponseVerificationException{
        Date now = new Date(System.currentTimeMillis()-maxUnsyncMilis);
        Date now_unsync = new Date(System.currentTimeMillis()+maxUnsyncMilis);
        // Being after now_unsync implies being after now, so the rejection effectively fires only
        // past current time plus skew.
        if(response.getThisUpdate().after(now)&& response.getThisUpdate().after(now_unsync)){
            throw new OCSPClientResponseVerificationException("The OCSP Response has an invalid date. thisUpdate value: "+response.getThisUpdate().toString());
        }else if((response.getNextUpdate() != null) && (response.getNextUpdate().before(now)) && response.getNextUpdate().before(now_unsync)){
            throw new OCSPClientResponseVerificationException("The OCSP Response has an invalid date. nextUpdate value: "+response.getNextUpdate().toString());
        }
    }

    /**
     * Trust is decided first by the Trustable; authorization of the signer is checked only once
     * the chain is trusted, and Trustable failures are reported as UNTRUSTED_RESPONSE rather than
     * thrown.
     */
    protected OCSPClientError verifyTrust(X509Certificate[] certs, X509Certificate issuerCert)throws OCSPClientResponseVerificationException{
        try{
            TrustableResponse trustResp = getTrustable().isTrusted(certs);
            if(!trustResp.isTrusted()){
                return new OCSPClientError(OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
                        "The signer of the OCSP response is not trusted. "+trustResp.getReason());
            }else{
                return this.verifySignerAuthorization(certs, issuerCert);
            }
        }catch(TrustableBaseException e){
            return new OCSPClientError(OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
                    "TrustableBaseException: "+e.getMessage());
        }

    }

    /**
     * certs[0] is the response signer and must exist; when it equals the issuing CA the CA signed
     * the response directly and no delegation check is needed.
     */
    private OCSPClientError verifySignerAuthorization(X509Certificate[] certs, X509Certificate issuerCert) throws OCSPClientResponseVerificationException{

        if(CertificateUtils.certificatesAreEquals(certs[0], issuerCert)){
            return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
        }else if((certs.length > 1) && !CertificateUtils.certificatesAreEquals(certs[1], issuerCert)){
            //the signer must be issued by the expected CA
            return new OCSPClientError(OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
                    "The OCSP Response has an invalid signer issuer certificate");
        }else{
            //verify authorized OCSP signer
            if(OCSPUtils.signerIsAuthorized(certs[0], issuerCert)){
                return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
            }else{
                return new OCSPClientError(OCSPClientError.ErrorCode.UNTRUSTED_RESPONSE,
                        "The OCSP signer is not authorized by the expected CA certificate");
            }
        }
    }

    /**
     * The nonce is compared only when the request carried one; a request without a nonce always
     * yields NO_ERRORS here.
     */
    public OCSPClientError verifyExtensions(OCSPResp resp, OCSPReq request) throws OCSPClientResponseVerificationException{

        if((resp == null) || (request == null)){
            throw new OCSPClientResponseVerificationException("IncorrectInputParameters: One or more parameters are null");
        }

        if(request.hasExtensions() && request.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce) != null){
            //if a Nonce is present in the original request it must also be present in the response

            BasicOCSPResp bResp = null;

            try{
                // A null response object, as with an unsuccessful response status, is reported as
                // UNSUCCESSFUL_REQUEST, with the status included in the message.
                bResp = (BasicOCSPResp)resp.getResponseObject();
                if(bResp == null){
                    return new OCSPClientError(OCSPClientError.ErrorCode.UNSUCCESSFUL_REQUEST,
                            "The OCSPResponse object is null. OCSPResponseStatus: "+resp.getStatus());
                }
                if(!bResp.hasExtensions() || !bResp.getExtensionOIDs().contains(OCSPObjectIdentifiers.id_pkix_ocsp_nonce)){
                    return new OCSPClientError(OCSPClientError.ErrorCode.BAD_EXTENSIONS,
                            "The response doesn't contain a Nonce value");
                }else{
                    byte[] respNonce = bResp.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce).getExtnValue().getOctets();
                    byte[] reqNonce = request.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce).getExtnValue().getOctets();

                    // Lengths are compared first so the byte loop can index both arrays safely;
                    // any differing byte also yields BAD_EXTENSIONS.
                    if(reqNonce.length != respNonce.length){
                        return new OCSPClientError(OCSPClientError.ErrorCode.BAD_EXTENSIONS,
                                "The response nonce doesn't match the request nonce");
                    }else{
                        //check nonce content
                        for(int i = 0;i < reqNonce.length; i++){
                            if(reqNonce[i] != respNonce[i]){
                                return new OCSPClientError(OCSPClientError.ErrorCode.BAD_EXTENSIONS,
                                        "The response nonce doesn't match the request nonce");
                            }
                        }
                    }
                }
            }catch(OCSPException e){
                throw new OCSPClientResponseVerificationException("OCSP Exception: "+e.getMessage(),e);
            }
        }
        return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);

    }

    /**
     * Each signer certificate is checked at the response's producedAt time, not the current time,
     * and the first invalid one stops the loop; an empty array passes.
     */
    protected OCSPClientError verifySignerValidity(X509Certificate[] certs, BasicOCSPResp ocspResp){

        //verify validity
        for(X509Certificate cert: certs){
            if(!CertificateUtils.isCertificateValid(cert,ocspResp.getProducedAt())){
                return new OCSPClientError(OCSPClientError.ErrorCode.OCSP_SIGNER_BAD_VALIDITY,
                        "The validity of the signer certificate of the ocsp response was not ok when the response was produced");
            }
        }
        return new OCSPClientError(OCSPClientError.ErrorCode.NO_ERRORS);
    }
}
