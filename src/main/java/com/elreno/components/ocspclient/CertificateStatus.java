package com.elreno.components.ocspclient;

/**
 * 
 * This is an OCSP-specific Enum 
 * Enum with possible values when retrieving the OCSP Certificate Status
 * 
 *
 */
public enum CertificateStatus {GOOD, REVOKED, UNKNOWN}
