/*
 * Downloads a CRL as raw bytes over HTTP or HTTPS from a CRL distribution-point name. A client
 * must be supplied through the constructor or setClient before retrieveCRL is called. retrieveCRL
 * then checks the GeneralName with checkURI (URI tag and http/https scheme) and sends a GET. It
 * accepts only status 200 and reads the whole body into a byte array. Timeout and I/O failures are
 * turned into CRLHttpException with a message naming the cause, and the request's connection is
 * released in the finally block on every path.
 */
package com.elreno.components.crlmodule.impl;

import com.google.common.io.ByteStreams;
import com.elreno.components.crlmodule.CRLRetriever;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.exceptions.CRLHttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.util.EntityUtils;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * This class implements the CRLRetriever interface and has the responsibility
 * of downloading the CRL in the form of byte array through the HTTP protocol.
 */
public class HTTPCRLRetriever implements CRLRetriever {

    /**
     * Kept across calls and null until set by the one-argument constructor or setClient.
     */
    private HttpClient client;

    /**
     * Class Constructor that instantiates the class with the client object.
     * 
     * @param client The object responsible for connecting to the HTTP Server.
     */
    public HTTPCRLRetriever(final HttpClient client) {
        this.client = client;
    }

    /**
     * Class Constructor.
     * 
     */
    public HTTPCRLRetriever() {
    }

    public HttpClient getClient() {
        return this.client;
    }

    /**
     * Set the client object responsible for connecting to the HTTP Server and
     * download the CRL.
     * 
     * @param client The object with HTTP protocol functionality
     */
    public void setClient(final HttpClient client) {
        this.client = client;
    }

    /**
     * @see CRLRetriever#retrieveCRL(GeneralName)
     */
    @Override
    public byte[] retrieveCRL(final GeneralName gn) throws CRLBaseException {

        // Checked before checkURI, so a missing client is reported even when gn is also null.
        if (this.client == null) {
            throw new CRLHttpException("Http Client is null");
        }

        byte[] result = null;
        HttpGet get = null;

        try {

            // check URI of CRLDistPoint
            this.checkURI(gn);

            // The same string checkURI just parsed, so it is known to be a valid http or https URI
            // here.
            get = new HttpGet(gn.getName().toString());

            get.addHeader("User-Agent", "****EXAMPLE CRL Client****");

            final HttpResponse response = this.client.execute(get);

            // Any other status, such as 404 or 304, fails without reading the body.
            if (200 != response.getStatusLine().getStatusCode()) {
                throw new CRLHttpException("Http response wrong status code");
            }
            result = ByteStreams
                    .toByteArray(response.getEntity().getContent());

            // Drains whatever is left of the entity; the body has already been copied into result
            // above.
            EntityUtils.consume(response.getEntity());

        } catch (ConnectionPoolTimeoutException e) {
            // The specific subtypes must stay above the IOException catch, and the pool timeout
            // above the connect timeout it extends, or the code would not compile; the order gives
            // each failure its own message.
            throw new CRLHttpException("ConnectionPoolTimeoutException: " + e.getMessage(), e);
        } catch (ConnectTimeoutException e) {
            throw new CRLHttpException(
                    "Took too long to connect to remote host. ConnectionTimeoutException: " + e.getMessage(), e);
        } catch (SocketTimeoutException e) {
            throw new CRLHttpException(
                    "Remote host didn\u2019t respond in time. SocketTimeoutException: " + e.getMessage(), e);
        } catch (NoHttpResponseException e) {
            throw new CRLHttpException("NoHttpResponseException: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new CRLHttpException("IOException: " + e.getMessage(), e);
        } finally {
            // Runs even when execute or reading the body throws, so a failed request still hands
            // its connection back to the client.
            if (get != null) {
                get.releaseConnection();
            }
        }

        if (result == null) {
            throw new CRLHttpException(
                    "There was a problem retrieving the CRL data");
        }

        return result;

    }

    /**
     * Rejects a null name, a GeneralName whose tag is not uniformResourceIdentifier, and any
     * scheme other than http or https.
     */
    private void checkURI(final GeneralName gn) throws CRLBaseException {

        if (gn == null) {
            throw new CRLBaseException(
                    "IncorrectInputValues: The GeneralName passed is null");
        }

        if (gn.getTagNo() != GeneralName.uniformResourceIdentifier) {
            throw new CRLHttpException(
                    "IncorrectInputValues: The GeneralName passed is not an URI (Uniform Resource Identifier)");
        }

        try {
            final URI uri = new URI(gn.getName().toString());

            if (!uri.getScheme().equalsIgnoreCase("http")
                    && !uri.getScheme().equalsIgnoreCase("https")) {
                throw new CRLHttpException(
                        "IncorrectInputValues: The GeneralName passed does not contain a HTTP or HTTPS URI");
            }
        } catch (URISyntaxException e) {
            // A syntax error or a null name raises the plain CRLBaseException, while a wrong tag
            // or scheme raises CRLHttpException.
            throw new CRLBaseException("URISyntaxException: " + e.getMessage(), e);
        }
    }

}
