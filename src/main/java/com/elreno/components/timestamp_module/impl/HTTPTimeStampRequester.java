/*
 * Posts a DER-encoded timestamp query to an HTTP or HTTPS server and returns the raw reply bytes.
 * The constructor and setter pass the server URI through checkURI, while the client is not checked
 * until sendRequest. The no-argument constructor leaves both null, so both must be set before
 * sending. sendRequest posts the body, checks the status and headers in checkHttpResponse, reads
 * the whole body, and turns connection failures into HTTP or requester exceptions.
 */
package com.elreno.components.timestamp_module.impl;

import com.google.common.io.ByteStreams;
import com.elreno.components.timestamp_module.TimeStampRequester;
import com.elreno.components.timestamp_module.exceptions.TimeStampHTTPContentErrorException;
import com.elreno.components.timestamp_module.exceptions.TimeStampHTTPErrorException;
import com.elreno.components.timestamp_module.exceptions.TimeStampRequesterException;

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
 * TimeStampRequester using HTTP to contact the TSA.
 * 
 *
 */
public class HTTPTimeStampRequester implements TimeStampRequester
{
	/**
	 * Assigned only after checkURI accepts it, so any non-null value has an http or https scheme.
	 */
	private URI timestampServer;
	private HttpClient httpClient;

	/**
	 * The URI is checked before it is assigned, so a rejected URI throws and no instance is
	 * created.
	 */
	public HTTPTimeStampRequester(HttpClient httpClient, URI timestampServer) throws TimeStampRequesterException
	{
		this.httpClient = httpClient;
		this.checkURI(timestampServer);
		this.timestampServer = timestampServer;
	}

	public HTTPTimeStampRequester()
	{
	}

	public URI getTimestampServer()
	{
		return timestampServer;
	}

	public void setTimestampServer(URI timestampServer) throws TimeStampRequesterException
	{
		this.checkURI(timestampServer);
		this.timestampServer = timestampServer;
	}

	public HttpClient getHttpClient()
	{
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient)
	{
		this.httpClient = httpClient;
	}

	/**
	 * Sends the given request to the TSA using an HTTP POST.
	 * 
	 * @param request The request to send to the TSA (DER encoded)
	 * @return The response to the request
	 */
	@Override
	public byte[] sendRequest(byte[] request) throws TimeStampRequesterException
	{
		if (httpClient == null)
			throw new TimeStampRequesterException("IncorrectInputValues: The Http Client is null");

		// A zero-length request is rejected as well as null, before any connection is opened.
		if (request == null || request.length == 0)
			throw new TimeStampRequesterException("IncorrectInputValues: The request is null or empty");

		byte[] result = null;
		HttpPost post = null;

		try
		{
			post = new HttpPost(this.timestampServer);

			HttpEntity entity = new ByteArrayEntity(request, ContentType.create("application/timestamp-query"));
			post.addHeader("User-Agent", "****ELRENO TimeStamp Client****");
			post.setEntity(entity);

			HttpResponse response = httpClient.execute(post);

			// The status and headers are checked before the body is read, so an error reply is
			// never returned as timestamp bytes.
			this.checkHttpResponse(response);

			result = ByteStreams.toByteArray(response.getEntity().getContent());

			// Drains anything left in the entity, so it is fully used before finally releases the
			// connection.
			EntityUtils.consume(response.getEntity());
		}

		catch (ConnectionPoolTimeoutException e)
		{
			// The specific timeout and no-response cases are subclasses of IOException, so they
			// must be caught before it. They become HTTP exceptions, while any other IOException
			// becomes a plain requester exception.
			throw new TimeStampHTTPErrorException("ConnectionPoolTimeoutException: " + e.getMessage(), e);
		}
		catch (ConnectTimeoutException e)
		{
			throw new TimeStampHTTPErrorException("Took too long to connect to remote host. ConnectionTimeoutException: "
					+ e.getMessage(), e);
		}
		catch (SocketTimeoutException e)
		{
			throw new TimeStampHTTPErrorException("Remote host didn\u2019t respond in time. SocketTimeoutException: "
					+ e.getMessage(), e);
		}
		catch (NoHttpResponseException e)
		{
			throw new TimeStampHTTPErrorException("NoHttpResponseException: " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw new TimeStampRequesterException("IOException: " + e.getMessage(), e);
		}
		finally
		{
			// Runs on success and on failure, returning the connection to the client; post is null
			// only if building the HttpPost itself threw.
			if (post != null)
				post.releaseConnection();
		}

		if (result == null)
		{
			throw new TimeStampRequesterException("There was a problem retrieving the TimeStamp response");
		}

		return result;
	}

	/*
	 * Checks if the http response is correct
	 */
	private void checkHttpResponse(HttpResponse response) throws TimeStampRequesterException
	{
		// Only an exact 200 passes, so other 2xx codes such as 204 also fail.
		if (200 != response.getStatusLine().getStatusCode())
		{
			throw new TimeStampHTTPErrorException(
					"Bad Response. HTTP response code: " + response.getStatusLine().getStatusCode());
		}

		if (!response.containsHeader("Content-Type"))
		{
			throw new TimeStampHTTPContentErrorException("No Content-Type response header in the TimeStamp Response");
		}
		else
		{
			// A reply may carry several Content-Type headers, and the loop stops at the first one
			// that matches. The comparison is exact and case-sensitive, so a value with parameters
			// such as "application/timestamp-reply; charset=x" is rejected.
			Header[] headers = response.getHeaders("Content-Type");

			boolean ok = false;
			for (int i = 0; i < headers.length && !ok; i++)
			{
				if (headers[i].getValue().equals("application/timestamp-reply"))
				{
					ok = true;
				}
			}

			if (!ok)
			{
				throw new TimeStampHTTPContentErrorException("Result content type is not application/timestamp-reply");
			}
		}

		// A missing Content-Length is allowed. Only the first such header is read, and it fails
		// only if its value is exactly "0".
		if (response.containsHeader("Content-Length"))
		{
			if (response.getFirstHeader("Content-Length").getValue().equals("0"))
			{
				throw new TimeStampHTTPContentErrorException("No content returned in the TimeStamp response");
			}
		}
	}

	/*
	 * Checks if the timestampServer URI is valid and not null
	 */
	private void checkURI(URI timestampServer) throws TimeStampRequesterException
	{
		if (timestampServer == null)
			throw new TimeStampRequesterException("IncorrectInputValues: The given TimeStamp server URI is null");

		// The scheme is compared ignoring case, so "HTTPS" passes, while a relative URI with no
		// scheme is rejected.
		if (timestampServer.getScheme() == null
				|| !(timestampServer.getScheme().equalsIgnoreCase("http")
				|| timestampServer.getScheme().equalsIgnoreCase("https")))
			throw new TimeStampRequesterException("IncorrectInputValues: The given TimeStamp server URI protocol is not HTTP or HTTPS");
	}
}
