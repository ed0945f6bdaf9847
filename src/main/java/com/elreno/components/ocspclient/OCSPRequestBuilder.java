package com.elreno.components.ocspclient;

import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;

import java.security.cert.Certificate;

import org.bouncycastle.cert.ocsp.OCSPReq;

/**
 * 
 * Builder of OCSP Requests.
 *  
 *
 */
public interface OCSPRequestBuilder {
	
	/** Creates a new OCSP Request for a single certificate.
	 * 
	 * @param targetCert The certificate to check status
	 * @param targetIssuer The issuer of the certificate
	 * @return The OCSPReq
	 * @throws OCSPClientBaseException Exception while building the request
	 */
	public OCSPReq createRequest(Certificate targetCert, Certificate targetIssuer) throws OCSPClientBaseException;
	
}
