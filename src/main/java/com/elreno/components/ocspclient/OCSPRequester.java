package com.elreno.components.ocspclient;

import com.elreno.components.ocspclient.exceptions.OCSPClientRequesterException;

import java.net.URI;

/**
 * Sends HTTP requests with the given OCSP Request to the OCSP server.
 * The following steps are performed:
 * HTTP Request establishment;
 * HTTP Request sending;
 * HTTP Request processing and closure;
 * 
 */
public interface OCSPRequester {

	/**
	 * Sends the OCSP Request to the OCSP server.
	 * 
	 * 
	 * @param ocspRequest The request to be sent, in byte array
	 * @param ocspServerUri The URI of the OCSP server
	 * @return The OCSP response
	 * @throws OCSPClientRequesterException Errors during communications
	 */
	public byte[] sendRequest(byte[] ocspRequest, URI ocspServerUri) throws OCSPClientRequesterException;
}
