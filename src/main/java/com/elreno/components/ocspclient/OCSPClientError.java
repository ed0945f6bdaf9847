package com.elreno.components.ocspclient;

/**
 * 
 * This class represents an Error that may be encountered during the OCSP Response Verification.
 * If a reason is present, the property hasReason is true. More detailed 
 * information can be got by inspecting the error code or the 
 * reason String.
 * 
 *
 */
public final class OCSPClientError {

	/**
	 * Success is also a code. The verifier returns an instance holding NO_ERRORS rather than null,
	 * so callers compare the code instead of testing for null.
	 */
	public enum ErrorCode {
		OCSPSERVER_UNKNOWN, UNSUCCESSFUL_REQUEST, UNTRUSTED_RESPONSE, BAD_EXTENSIONS, HTTP_BAD_RESPONSE, HTTP_BAD_CONTENT, 
		CERTIFICATE_BAD_VALIDITY, OCSP_SIGNER_BAD_VALIDITY, NO_ERRORS }
	
	private final ErrorCode error;
	
	private final String reason;
	
	/** Creates a new OCSPClientError.
	 * 	
	 * @param error The error
	 * @param reason Information about this error. It can be also a message from an Exception 
	 * raised in the error scope.
	 */
	public OCSPClientError(ErrorCode error, String reason) {
		// The reason may be null, which hasReason then reports as absent.
		this.error = error;
		this.reason = reason;
	}
	
	/** Creates a new OCSPClientError. It doesn't contain any information about its reason.
	 * 	
	 * @param error The error
	 */
	public OCSPClientError(ErrorCode error) {
		this.error = error;
		this.reason = null;
	}
	
	/**Returns if this error has any information about its reason.
	 * 
	 * @return true if a reason String is present. Can be recovered on getReason()
	 * false otherwise. 
	 */
	public boolean hasReason() {
		// Only a null reason counts as absent.
		if (reason == null)
			return false;
		return true;
	}
	
	/**Returns this error code.
	 * 
	 * @return The error code
	 */
	public ErrorCode getErrorCode() {
		return error;
	}
	
	/**Returns the reason message. It can be also a message from an Exception 
	 * raised in the error scope.
	 * 
	 * @return The reason message
	 */
	public String getReason() {
		return reason;
	}
}
