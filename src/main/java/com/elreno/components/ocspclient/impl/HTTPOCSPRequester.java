/*
 * Sends a DER-encoded OCSP request to a responder over HTTP or HTTPS with an Apache HttpClient and
 * returns the raw response body. sendRequest validates the client, the payload and the URI scheme,
 * posts the bytes as application/ocsp-request, and then lets checkHttpResponse reject replies by
 * status, content type and length before reading the body. Timeouts and missing responses are
 * raised as OCSPClientHTTPErrorException, content problems as OCSPClientHTTPContentErrorException,
 * and other I/O errors as OCSPClientRequesterException.
 */
package com.elreno.components.ocspclient.impl;

import com.google.common.io.ByteStreams;
import com.elreno.components.ocspclient.OCSPRequester;
import com.elreno.components.ocspclient.exceptions.OCSPClientHTTPContentErrorException;
import com.elreno.components.ocspclient.exceptions.OCSPClientHTTPErrorException;
import com.elreno.components.ocspclient.exceptions.OCSPClientRequesterException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;

/**
 * Implementation of the OCSPRequester interface using the Apache HTTP Client library
 *
 */
public class HTTPOCSPRequester implements OCSPRequester {

    /**
     * Must be set, through the constructor or setClient, before sendRequest is called, which
     * otherwise throws.
     */
    private HttpClient client;

    /**
     * Constructor that define the HTTPClient to be used
     * @param client
     */
    public HTTPOCSPRequester(HttpClient client){
        this.client = client;
    }

    /**
     * Blank constructor
     */
    public HTTPOCSPRequester(){
    }

    public HttpClient getClient() {
        return client;
    }

    public void setClient(HttpClient client) {
        this.client = client;
    }

    /**
     * The connection is released in the finally block on every path, including after a failure.
     */
    public byte[] sendRequest(byte[] request, URI ocspURI) throws OCSPClientRequesterException {

        //check inputs
        if(this.client == null){
            throw new OCSPClientRequesterException("IncorrectInputValues: The Http Client is null");
        }

        if((request == null) || (request.length == 0) || (ocspURI == null)){
            throw new OCSPClientRequesterException("IncorrectInputParameters: One or more parameters are null or empty");
        }

        // Only http and https schemes are accepted; any other scheme is rejected before a
        // connection is attempted.
        this.checkURI(ocspURI);
        byte[] result = null;
        HttpPost post = null;
        try{
            post = new HttpPost(ocspURI);
            // OCSP over HTTP POST sends the raw DER request as the body with this media type.
            HttpEntity entity = new ByteArrayEntity(request, ContentType.create("application/ocsp-request"));

            post.addHeader("User-Agent", "****ELRENO OCSP Client****");
            post.setEntity(entity);

            HttpResponse response = this.client.execute(post);
            // Status and headers are validated before the body is read, so an error page is never
            // returned as OCSP bytes.
            this.checkHttpResponse(response);

            result = ByteStreams.toByteArray(response.getEntity().getContent());
			/* Also ensure the response content is fully consumed in case getEntity().getContent() doesn't do it */
            EntityUtils.consume(response.getEntity());
        }catch(ConnectionPoolTimeoutException e){
            // ConnectionPoolTimeoutException extends ConnectTimeoutException, and both are
            // IOExceptions, so these specific catches must precede the general IOException catch
            // to map to the HTTP error type.
            throw new OCSPClientHTTPErrorException("ConnectionPoolTimeoutException: "+e.getMessage(),e);
        }catch(ConnectTimeoutException e){
            throw new OCSPClientHTTPErrorException("Took too long to connect to remote host. ConnectionTimeoutException: "+e.getMessage(),e);
        }catch(SocketTimeoutException e){
            throw new OCSPClientHTTPErrorException("Remote host didn\u2019t respond in time. SocketTimeoutException: "+e.getMessage(),e);
        }catch(NoHttpResponseException e){
            throw new OCSPClientHTTPErrorException("NoHttpResponseException: "+e.getMessage(),e);
        }catch(IOException e){
            throw new OCSPClientRequesterException("IOException: "+e.getMessage(),e);
        }finally {
            if(post != null){
                post.releaseConnection();
            }
        }
        // Reached only when no exception was raised; result is still checked so a null body never
        // reaches the caller.
        if(result == null){
            throw new OCSPClientRequesterException("There was a problem retrieving the OCSP response");
        }
        return result;
    }

    /**
     * Requires status 200, at least one Content-Type header equal to application/ocsp-response,
     * and a Content-Length other than 0.
     */
    private void checkHttpResponse(HttpResponse response) throws OCSPClientRequesterException{

        if (200 != response.getStatusLine().getStatusCode()) {
            throw new OCSPClientHTTPErrorException("Bad Response. HTTP response code: "+response.getStatusLine().getStatusCode());
        }

        //no content type in response headers
        if (!response.containsHeader("Content-Type")) {
            throw new OCSPClientHTTPContentErrorException("No Content-Type response header in the OCSP Response");
        }

        //check contentType and length
        Header[] headers = response.getHeaders("Content-Type");
        boolean ok = false;
        for(int i=0; i < headers.length && !ok;i++){
            // The comparison is exact, so a value carrying parameters such as a charset suffix
            // does not match.
            if(headers[i].getValue().equals("application/ocsp-response")){
                ok = true;
            }
        }
        if(!ok){
            throw new OCSPClientHTTPContentErrorException("Result content type not application/ocsp-response");
        }
        // A missing Content-Length header is accepted; only an explicit value of 0 is rejected.
        if(response.containsHeader("Content-Length") && response.getFirstHeader("Content-Length").getValue().equals("0")){
            throw new OCSPClientHTTPContentErrorException("No content returned in the OCSP response");
        }
    }

    /**
     * The scheme test ignores case, so HTTPS and https both pass.
     */
    private void checkURI(URI uri) throws OCSPClientRequesterException{
        if(uri == null){
            throw new OCSPClientRequesterException("IncorrectInputValues: The URI passed is null");
        }else if(!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https")){
            throw new OCSPClientRequesterException("IncorrectInputValues: The URI passed does not contain a HTTP or HTTPS URI");
        }
    }

}
