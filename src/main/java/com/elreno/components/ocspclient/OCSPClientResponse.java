package com.elreno.components.ocspclient;

import com.elreno.components.ocspclient.exceptions.OCSPClientBaseException;
import com.elreno.components.ocspclient.utils.OCSPUtils;

import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPResp;

/**
 * 
 * This class represents a Certificate Status Response returned by a OCSP Responder.
 * 
 *
 */
public final class OCSPClientResponse {

	/**
	 * Either field may stay null, depending on which constructor was used. The verifier sets both
	 * when it records an error alongside the response it received.
	 */
	private OCSPResp response;
	private OCSPClientError error;
	
	/** Creates a new OCSPClientResponse with the given OCSP Response.
	 * 
	 * @param response OCSP Response
	 */
	public OCSPClientResponse(OCSPResp response) {
		this.response = response;
	}
	
	/** Creates a new OCSPClientResponse with the given error.
	 * 
	 * @param error OCSPClientError
	 */
	public OCSPClientResponse(OCSPClientError error) {
		this.error = error;
	}
	
	/** Creates a new OCSPClientResponse with the Response and Error as given.
	 * 
	 * @param response OCSP Response 
	 * @param error OCSPClientError
	 */
	public OCSPClientResponse(OCSPResp response, OCSPClientError error) {
		this.response = response;
		this.error = error;
	}
	
	/** Verifies OCSP response status.
	 * Certificate status must be GOOD and there must be no errors.
	 * @see OCSPUtils#getCertificateStatus(BasicOCSPResp)
	 * @return True if the OCSPResponse is valid, false otherwise
	 * @throws OCSPClientBaseException In case of interactions failure or inputs not according to the expected
	 */
	public boolean isValid() throws OCSPClientBaseException {
		try {
			// The error test must come first. An UNSUCCESSFUL_REQUEST response keeps its OCSPResp,
			// but its response object is not read once the short-circuit applies.
			if (this.hasErrors() || 
					OCSPUtils.getCertificateStatus((BasicOCSPResp)this.response.getResponseObject())!= CertificateStatus.GOOD)
				return false;
			return true;
		} catch (OCSPException e) {
			throw new OCSPClientBaseException("OCSPException: " + e.getMessage(), e);
		}
	}
	
	/**Returns if there is an OCSP Response.
	 * If this property is false, see the ErrorCode to check what information may have been retrieved
	 * by this OCSPClientResponse.
	 * 
	 * @return true if this OCSPClientResponse contains the Certificate Status. 
	 * false otherwise. 
	 */
	public boolean hasOCSPResponse() {
		if(this.response == null)
			return false;
		return true;
	}
	
	/**Returns the Certificate status obtained from the OCSP Response. 
	 * If this OCSPClientResponse doesn't have any certificate status pre-check this property calling
	 * hasOCSPResponse().
	 * 
	 * @return the Certificate status
	 */
	public CertificateStatus getStatus() throws OCSPClientBaseException {
		// This throws rather than returning null, so callers must test hasOCSPResponse first.
		if(!this.hasOCSPResponse())
			throw new OCSPClientBaseException("This OCSPClientResponse does not contain the certificate status. "
					+ "Check The ErrorCode value.");
		try {
			// The recorded error is not consulted here. A response that also carries an error
			// still yields a status, so check hasErrors separately.
			return OCSPUtils.getCertificateStatus((BasicOCSPResp)this.response.getResponseObject());
		} catch (OCSPException e) {
			throw new OCSPClientBaseException("OCSPException: " + e.getMessage(), e);
		}
	}
	
	/**Returns if there are any Errors. If hasErrors is true information about the Certificate Status
	 * may not be available.
	 * In this case the error itself should be checked.
	 * 
	 * @return true if there are any errors. 
	 * false otherwise. 
	 */
	public boolean hasErrors() {
		// A recorded NO_ERRORS code is a success, not an error.
		if(this.error != null && this.error.getErrorCode() != OCSPClientError.ErrorCode.NO_ERRORS)
			return true;
		return false;
	}
	
	/**Returns the Error.
	 * If this OCSPClientResponse has no Errors pre-check this property calling
	 * hasErrors().
	 * 
	 * @return the Error
	 */
	public OCSPClientError getError() throws OCSPClientBaseException {
		// This throws rather than returning null when no error was recorded.
		if(!this.hasErrors())
			throw new OCSPClientBaseException("This OCSPClientResponse does not contain any error.");
		return this.error;
	}
	
	/**Returns the OCSP Response. 
	 * If this OCSPClientResponse doesn't have any OCSP response pre-check this property calling
	 * hasOCSPResponse().
	 * 
	 * @return the OCSP Response
	 */
	public OCSPResp getResponse() throws OCSPClientBaseException {
		if(!this.hasOCSPResponse())
			throw new OCSPClientBaseException("This OCSPClientResponse does not contain any OCSP Response. "
					+ "Check The ErrorCode value.");
		return this.response;
	}
}
