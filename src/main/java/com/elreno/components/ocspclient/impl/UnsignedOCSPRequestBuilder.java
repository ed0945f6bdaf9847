/*
 * Builds an OCSP request asking about one certificate, identified by its issuer and serial number,
 * and leaves request extensions to subclasses. createRequest rejects null input, re-parses both
 * certificates as X.509 from their encodings, and builds a CertificateID from SHA-1 hashes of the
 * issuer's name and key plus the target's serial number. It then hands the builder to
 * setRequestExtensions and builds it. No signer is set on the builder, so the request is unsigned.
 * Checked library exceptions are wrapped in OCSPClientRequestBuilderException with the cause kept.
 */
package com.elreno.components.ocspclient.impl;

import com.elreno.components.ocspclient.OCSPRequestBuilder;
import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.exceptions.OCSPClientRequestBuilderException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;

/**
 * Subclasses supply only setRequestExtensions; createRequest fixes the order of certificate ID,
 * then extensions, then build.
 */
public abstract class UnsignedOCSPRequestBuilder implements OCSPRequestBuilder
{
    @Override
    public OCSPReq createRequest(Certificate target, Certificate issuer) throws OCSPClientBaseException 
    {
        try
        {
            //Check input
            if (target == null || issuer == null)
            {
                // Both certificates are required, and the check runs before any parsing or digest
                // work.
                throw new OCSPClientRequestBuilderException("IncorrectInputParameters: One or more parameters are null");
            }
            
            //Generate X509Certificates
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Parsing the encoding through an X.509 factory turns any Certificate implementation
            // into an X509Certificate; an encoding that is not X.509 fails here with
            // CertificateException.
            X509Certificate targetCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(target.getEncoded()));
            // The issuer is needed in full because CertificateID hashes its subject name and
            // public key, while only the serial number is taken from the target.
            X509Certificate issuerCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(issuer.getEncoded()));
            
            //Request constructor
            OCSPReqBuilder reqGen = new OCSPReqBuilder().addRequest(
                    new CertificateID(
                        new BcDigestCalculatorProvider().get(CertificateID.HASH_SHA1), 
                        new X509CertificateHolder(issuerCert.getEncoded()), 
                        targetCert.getSerialNumber()));
            
            //Set extensions
            reqGen = setRequestExtensions(reqGen);
            
            //Build request
            return reqGen.build();
        }
        catch(OCSPException e)
        {
            // Each catch prefixes the exception type to its message and keeps the original as the
            // cause.
            throw new OCSPClientRequestBuilderException("OCSPException: " + e.getMessage(), e);
        }
        catch(CertificateException e)
        {
            throw new OCSPClientRequestBuilderException("CertificateException: " + e.getMessage(), e);
        }
        catch(OperatorCreationException e)
        {
            // Raised when the SHA-1 digest calculator cannot be obtained from the provider.
            throw new OCSPClientRequestBuilderException("OperatorCreationException: " + e.getMessage(), e);
        }
        catch(IOException e)
        {
            // Can come from X509CertificateHolder parsing the issuer's encoded bytes.
            throw new OCSPClientRequestBuilderException("IOException: " + e.getMessage(), e);
        }
    }
    
    /**
     * Receives the builder already holding the single certificate request; createRequest builds
     * whatever builder is returned, so implementations must return it, either the same instance or
     * a replacement.
     */
    protected abstract OCSPReqBuilder setRequestExtensions(OCSPReqBuilder reqBuilder) 
            throws OCSPClientRequestBuilderException, OCSPClientBaseException;
}
