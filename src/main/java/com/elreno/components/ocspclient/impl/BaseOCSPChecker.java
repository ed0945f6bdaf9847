/*
 * Checks the OCSP revocation status of one certificate against its issuer by combining three
 * pluggable collaborators: a request builder, an HTTP requester and a response verifier.
 * checkOCSPStatus converts both inputs to X509Certificate, confirms their validity periods, builds
 * a request, resolves the responder URI, sends the request and then runs the verifier's extension
 * check before its full response check. The responder URI comes from the certificate's Authority
 * Information Access extension when that extension is present, and otherwise from a map keyed by
 * the issuer's RFC 2253 distinguished name. Expected failures come back as an OCSPClientResponse
 * carrying an error code, while bad input, certificate parsing problems and I/O failures are
 * thrown as OCSPClientBaseException.
 */
package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPChecker;
import com.elreno.components.ocspclient.OCSPClientError;
import com.elreno.components.ocspclient.OCSPClientResponse;
import com.elreno.components.ocspclient.OCSPRequestBuilder;
import com.elreno.components.ocspclient.OCSPRequester;
import com.elreno.components.ocspclient.OCSPResponseVerifier;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.exceptions.OCSPClientHTTPContentErrorException;
import com.elreno.components.ocspclient.exceptions.OCSPClientHTTPErrorException;
import com.elreno.components.ocspclient.utils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;

/**
 * Implementation of the {@link OCSPChecker} interface
 *
 */
public class BaseOCSPChecker implements OCSPChecker {

    /**
     * Collaborators used in sequence by checkOCSPStatus: builder creates the request, requester
     * transports it, verifier checks the reply; all three are dereferenced there, so none may be
     * null when it runs.
     */
    private OCSPRequestBuilder builder;
    private OCSPResponseVerifier verifier;
    private OCSPRequester requester;
    /**
     * Fallback responder URIs keyed by issuer DN as returned by X500Principal.getName(), which is
     * RFC 2253 form; consulted only for certificates without an AIA extension, and a null map
     * makes isOCSPURIKnown throw.
     */
    private HashMap<String, URI> ocspURIs;

    /**
     * Constructor with attributes
     * @param builder the OCSPRequestBuilder object
     * @param verifier the OCSPResponseVerifier object
     * @param requester the OCSPRequester object
     * @param ocspURIs the Hashmap with OCSPURIs definitions
     */
    public BaseOCSPChecker(OCSPRequestBuilder builder, OCSPResponseVerifier verifier, OCSPRequester requester, HashMap<String, URI> ocspURIs){
        this.builder = builder;
        this.verifier = verifier;
        this.requester = requester;
        this.ocspURIs = ocspURIs;
    }

    /**
     * Constructor with attributes
     * @param builder the OCSPRequestBuilder object
     * @param verifier the OCSPResponseVerifier object
     * @param requester the OCSPRequester object
     */
    public BaseOCSPChecker(OCSPRequestBuilder builder, OCSPResponseVerifier verifier, OCSPRequester requester){
        this.builder = builder;
        this.verifier = verifier;
        this.requester = requester;
        this.ocspURIs = new HashMap<>();
    }

    /**
     * Empty Constructor
     */
    public BaseOCSPChecker(){
        // Leaves builder, verifier and requester null, so the setters must be called before
        // checkOCSPStatus.
        this.ocspURIs = new HashMap<>();
    }

    public OCSPRequestBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(OCSPRequestBuilder builder) {
        this.builder = builder;
    }

    public OCSPResponseVerifier getVerifier() {
        return verifier;
    }

    public void setVerifier(OCSPResponseVerifier verifier) {
        this.verifier = verifier;
    }

    public OCSPRequester getRequester() {
        return requester;
    }

    public void setRequester(OCSPRequester requester) {
        this.requester = requester;
    }

    /**
     * Returns the field itself, so entries the caller adds to it are seen by later lookups.
     */
    public HashMap<String, URI> getOcspURIs() {
        return ocspURIs;
    }

    /**
     * Sets an Hashmap of the known OCSP URIs
     *
     * Contains entries defined with the issuer subject name in RFC 2253 format as keys
     * and the associated OCSP URI as the entry value. Please note that if the OCSPClient finds
     * a OCSP definition in the AuthorityInfoAccess field of the certificate, it always uses that
     * definition instead of the ones provided by this HashMap
     * @param ocspURIs the Hashmap to be used
     */
    public void setOcspURIs(HashMap<String, URI> ocspURIs) {
        this.ocspURIs = ocspURIs;
    }

    /**
     * Re-parses both certificates, verifies their relationship and validity, then performs the
     * OCSP round trip; the first failing stage decides the error code returned.
     */
    public OCSPClientResponse checkOCSPStatus(Certificate target, Certificate issuer) throws OCSPClientBaseException {

        //check inputs
        if((target == null) || (issuer == null)){
            throw new OCSPClientBaseException("IncorrectInputParameters: One or more parameters are null");
        }

        try{

            // Round-tripping through getEncoded and an X.509 factory turns any Certificate
            // implementation into an X509Certificate; an encoding that is not X.509 raises
            // CertificateException, which is rethrown by the outer catch.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            X509Certificate targetCert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(target.getEncoded()));
            X509Certificate issuerCert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(issuer.getEncoded()));

            //verify issuing relationship
            CertificateUtils.verifyCertificatesRelationship(targetCert, issuerCert);

            //certificates validity
            if(!CertificateUtils.isCertificateValid(targetCert)){
                // The target is checked before the issuer, so when both are out of their validity
                // period only the target's DN appears in the error.
                return new OCSPClientResponse(new OCSPClientError(OCSPClientError.ErrorCode.CERTIFICATE_BAD_VALIDITY,
                                                                  "Certificate not yet valid or expired. Certificate DN: "+targetCert.getSubjectX500Principal().getName())
                                              );
            }
            if(!CertificateUtils.isCertificateValid(issuerCert)){
                return new OCSPClientResponse(new OCSPClientError(OCSPClientError.ErrorCode.CERTIFICATE_BAD_VALIDITY,
                        "Certificate not yet valid or expired. Certificate DN: "+issuerCert.getSubjectX500Principal().getName())
                );
            }

            //build the request
            OCSPReq request = this.builder.createRequest(target, issuer);

            //send request
            OCSPResp resp = null;

            // Resolving availability first turns a missing URI into an OCSPSERVER_UNKNOWN response
            // instead of an exception; a certificate whose AIA lacks an OCSP entry still passes
            // here, and getOCSPURI then throws.
            if(!this.isOCSPURIKnown(targetCert)){
                return new OCSPClientResponse(new OCSPClientError(OCSPClientError.ErrorCode.OCSPSERVER_UNKNOWN,
                                                                  "It was not possible to retrieve an OCSP URI for the given certificate" )
                );
            }
            try{
                // The DER-encoded request goes to the resolved URI and the raw reply bytes are
                // parsed as an OCSPResp.
                resp = new OCSPResp(this.requester.sendRequest(request.getEncoded(),this.getOCSPURI(targetCert)));
            }catch(OCSPClientHTTPErrorException e){
                // Transport-level failures such as timeouts or a non-200 status become an
                // HTTP_BAD_RESPONSE result rather than an exception.
                return new OCSPClientResponse(new OCSPClientError(OCSPClientError.ErrorCode.HTTP_BAD_RESPONSE,
                                                                  e.getMessage())
                );
            }catch(OCSPClientHTTPContentErrorException e){
                // A reply with a missing or wrong Content-Type, or an empty body, becomes an
                // HTTP_BAD_CONTENT result.
                return new OCSPClientResponse(new OCSPClientError(OCSPClientError.ErrorCode.HTTP_BAD_CONTENT,
                                                                  e.getMessage())
                );
            }catch(IOException e){
                throw new OCSPClientBaseException("IOException: "+e.getMessage(),e);
            }

            //verify response (verifyExtensions must be called before)
            OCSPClientError validatorResponse = this.verifier.verifyExtensions(resp, request);
            // When the nonce check fails, the parsed response is still returned alongside the
            // error, and signature and status verification are skipped.
            if(validatorResponse.getErrorCode() != OCSPClientError.ErrorCode.NO_ERRORS){
                return new OCSPClientResponse(resp, validatorResponse);
            }
            return this.verifier.verifyResponse(resp, target, issuer);

        }catch(CertificateException e){
            throw new OCSPClientBaseException("CertificateException: "+e.getMessage(),e);
        }
    }

    public Map<Certificate, OCSPClientResponse> checkOCSPStatus(Certificate[] chain) throws OCSPClientBaseException {
        return null;
    }

    /**
     * The AIA extension takes precedence: if it is present, the map is never consulted, even when
     * the extension holds no OCSP entry.
     */
    private URI getOCSPURI(X509Certificate cert) throws OCSPClientBaseException{

        byte[] authInfoAccessExtensionValue = cert.getExtensionValue(X509Extension.authorityInfoAccess.getId());
        if(authInfoAccessExtensionValue == null){
            //return the value from the Hashmap
            if(this.ocspURIs.containsKey(cert.getIssuerX500Principal().getName())){
                return this.ocspURIs.get(cert.getIssuerX500Principal().getName());
            }else{
                throw new OCSPClientBaseException("Error while trying to retrieve an OCSP URI for the given certificate");
            }
        }
        try{
            ASN1Sequence seq = this.getOCSPExtensionValueSequence(authInfoAccessExtensionValue);
            AuthorityInformationAccess aia = AuthorityInformationAccess.getInstance(seq);
            AccessDescription ad[] = aia.getAccessDescriptions();

            // The first access description using the OCSP access method wins; if none matches, the
            // loop falls through to the exception below.
            for (AccessDescription anAd : ad) {
                if (anAd.getAccessMethod().equals(X509ObjectIdentifiers.ocspAccessMethod)) {
                    GeneralName gn = anAd.getAccessLocation();
                    // For a URI-type GeneralName, the name's string form is the URI text; a
                    // malformed value surfaces as URISyntaxException.
                    return new URI(gn.getName().toString());
                }
            }
        }catch(URISyntaxException e){
            throw new OCSPClientBaseException("URISyntaxException: "+e.getMessage(),e);
        }

        throw new OCSPClientBaseException("Error while trying to retrieve an OCSP URI for the given certificate");
    }

    private ASN1Sequence getOCSPExtensionValueSequence(byte[] authInfoAccessExtensionValue) throws OCSPClientBaseException{

        try{
            // getExtensionValue returns the extension value wrapped in a DER OCTET STRING, so the
            // outer OCTET STRING is unwrapped first and its contents parsed as the AIA sequence.
            ASN1Sequence seq = (ASN1Sequence)new ASN1InputStream(((DEROctetString)new ASN1InputStream(new ByteArrayInputStream(authInfoAccessExtensionValue)).readObject()).getOctets()).readObject();
            return seq;
        }catch (IOException e) {
            throw new OCSPClientBaseException("IOException while retrieving OCSP Extension info: "+e.getMessage(),e);
        }
    }

    /**
     * Returns false only when the certificate has no AIA extension and the map has no entry for
     * its issuer DN.
     */
    private boolean isOCSPURIKnown(X509Certificate cert) throws OCSPClientBaseException{
        if(this.ocspURIs == null){
            throw new OCSPClientBaseException("IncorrectClassInstantiation: The Object containing OCSP URIs is null");
        }
        byte[] authInfoAccessExtensionValue = cert.getExtensionValue(X509Extension.authorityInfoAccess.getId());
        if(authInfoAccessExtensionValue == null && !this.ocspURIs.containsKey(cert.getIssuerX500Principal().getName())){
            return false;
        }
        return true;
    }

    public static boolean hasOCSPURI(Certificate cert) throws OCSPClientBaseException{

        if(cert == null){
            throw new OCSPClientBaseException("IncorrectInputParameters: The parameter is null");
        }

        try {

            CertificateFactory cf = CertificateFactory.getInstance("X509");

            X509Certificate xcert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cert.getEncoded()));

            byte[] authInfoAccessExtensionValue = xcert.getExtensionValue(X509Extension.authorityInfoAccess.getId());

            // Only the presence of an AIA extension is tested, so a certificate whose AIA lists
            // only CA-issuer locations still yields true.
            if(authInfoAccessExtensionValue != null){
                return true;
            }

        } catch (CertificateException e) {
            throw new OCSPClientBaseException("CertificateException: "+e.getMessage(),e);
        }

        return false;
    }
}
