/*
 * Lists the reasons a verification can record, each with a fixed message. VerifierResult.add
 * treats VERIFIED as the one reason that is not a failure; adding any other constant marks the
 * result as failed. The constants are grouped by the stage that reports them: basic checks,
 * XAdES-C references, certificate and revocation checks, and signature structure.
 */
package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent the simplified reason why a XAdES signature is not valid.</p>
 */
public enum VerifierReason {
	
	//General
	VERIFIED ("Nothing to report"),
	
	//Basic context
	REFERENCE_TYPE_INVALID ("SignedProperties reference Type not valid"),
	REFERENCE_URI_INVALID ("Reference URI is different from the Signed Element Id"),
	DIGEST_VALUE_INVALID ("Digest Value is not valid"),
	/**
	 * The message says signing time must come before the current date; the check itself is done by
	 * the caller.
	 */
	SIGNING_TIME_INVALID ("Signing Time is not previous to the current date"),
	CERT_SERIAL_INVALID ("Certificate SerialNumber not valid"),	
	CERT_ISSUER_INVALID ("Certificate IssuerName is not valid"),
	CERT_DIGEST_INVALID ("Certificate DigestValue is not valid"),
	SIGNATURE_VALUE_INVALID ("Signature value not valid"),
	ENVELOPED_REFERENCE_INVALID ("Data Reference is missing"),
	TIMESTAMP_DATE_INVALID ("Inner Date is after TimeStamp date"),
	TIMESTAMP_DIGESTVALUE_INVALID ("TimeStamp digestValue not valid"),
	
	//XAdES-C context
	CERT_REFERENCES_INVALID ("Number of CA Certificates must be equal to the number of References"),
	/**
	 * This and the next four constants report a required XAdES-C reference field that is empty.
	 */
	REVOCATION_ISSUER_INVALID ("Revocation data Issuer cannot be empty"),
	REVOCATION_TIME_INVALID ("CRL IssueTime in Reference cannot be empty"),
	DIGEST_METHOD_INVALID ("Digest Method cannot be empty"),
	CRL_NUMBER_INVALID ("CRL number id cannot be empty"),
	OCSP_RESPONDERID_INVALID ("OCSP ResponderID cannot be empty"),
	
	//Certificate and revocation validation
	OCSP_SIGNER_BAD_VALIDITY ("OCSP signer certificate expired "),
	/**
	 * This group covers certificate chain, validity period and revocation status outcomes,
	 * including OCSP request and response handling.
	 */
	CERTIFICATE_CHAIN_INVALID ("Signing certificate chain is not valid"),
	NO_REVOCATION_DATA ("Certificate wtih no revocation data or response"),
	CERTIFICATE_BAD_VALIDITY ("Certificate expired"),
	OCSPSERVER_UNKNOWN ("OCSP server unknown"),
	/**
	 * This constant and the next two, plus CERTIFICATE_UNKNOWN_REASON, have an empty message, so
	 * getReason returns no text for them and the constant name is their only description.
	 */
	UNSUCCESSFUL_REQUEST (""),
	HTTP_RESPONSE_INVALID (""),
	BAD_EXTENSIONS (""),
	CERTIFICATE_REVOKED ("Certificate revoked"),
	CERTIFICATE_UNKNOWN_REASON (""),
	
	//XAdES structures
	XAdES_BES_STRUCTURE_INVALID ("XAdES-BES Signature is not well formed"),
	/**
	 * There is one structure constant for each signature form checked: XAdES-BES, T, C, X, XL and
	 * A, the counter-signature, the three BES packaging forms, and plain XML Signature.
	 */
	XAdES_T_STRUCTURE_INVALID ("XAdES-T Signature is not well formed"),
	XAdES_CSIGNATURE_INVALID ("XAdES CSignature is not well formed"),
	XAdES_BES_ENVELOPING_INVALID ("Enveloping XAdES References are not well formed"),
	XAdES_BES_ENVELOPED_INVALID ("Enveloped XAdES References are not well formed"),
	XAdES_BES_DETACHED_INVALID ("Detached XAdES References are not well formed"),
	XAdES_C_STRUCTURE_INVALID ("XAdES-C Signature is not well formed"),
	XAdES_X_STRUCTURE_INVALID ("XAdES-X Signature is not well formed"),
	XAdES_A_STRUCTURE_INVALID ("XAdES-A Signature is not well formed"),
	XAdES_XL_STRUCTURE_INVALID ("XAdES-XL Signature is not well formed"),
	XMLDSig_STRUCTURE_INVALID ("XML Signature is not well formed");
		
	private final String reason;
	
	/**
	 * Each constant passes its message here once, when the enum is initialized; getReason returns
	 * it unchanged.
	 */
	private VerifierReason(String reason) {
		this.reason = reason;
	}
	
	public String getReason() {
		return reason;
	}

}
