/*
 * Outcome codes for long-term preservation requests, covering XAdES validity and general success
 * or error.
 */
package com.elreno.project.ccc.ltp.commons;

public enum LongtermPreservationResponseCode {
    XADES_IS_INVALID,
    XADES_IS_VALID,
    OK,
    ERROR
}
