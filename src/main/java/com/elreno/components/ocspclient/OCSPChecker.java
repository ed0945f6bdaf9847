package com.elreno.components.ocspclient;

import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;

import java.security.cert.Certificate;
import java.util.Map;

/**
 * The array overload relies on element order alone: element i is read as issued by element i+1. A
 * reordered chain therefore pairs each certificate with the wrong issuer.
 */
public interface OCSPChecker {
	
	/** Given the certificate to verify and his Issuer this method will create the request, send the request and verify the response.
	 * @param targetCertificate The certificate to verify
	 * @param targetIssuer The Certificate Issuer of the given certificate
	 * @return The OCSP Response
	 * @throws OCSPClientBaseException In case of interactions failure or inputs not according to the expected
	 */
	public OCSPClientResponse checkOCSPStatus(Certificate targetCertificate, Certificate targetIssuer) throws OCSPClientBaseException;
	
	/** Given an array of certificates and their Issuers this method will create the requests, send the requests and verify the responses
	 * After processing all certificates the method returns a Map&lt;Certificate, OCSPClientResponse&gt;
	 * i.e. for each certificate in the input array gets the correspondent OCSPClientResponse
	 * @param certificatesArray Array of Certificates to verify. The first element in the array must be the certificate to verify 
	 * and the second the issuer of the first certificate and so on:
	 * certificatesArray[0] (target certificate) + certificatesArray[1] (certificatesArray[0] issuer) +
	 * certificatesArray[2] (certificatesArray[1] issuer) + ...
	 * @return The OCSP Responses as a Map&lt;Certificate, OCSPClientResponse&gt;
	 * @throws OCSPClientBaseException In case of interactions failure or inputs are not according to the expected
	 */
	public Map<Certificate, OCSPClientResponse> checkOCSPStatus(Certificate[] certificatesArray) throws OCSPClientBaseException;

}
