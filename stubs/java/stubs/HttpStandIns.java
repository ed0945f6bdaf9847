/*
 * Host of the HTTP stand-ins (not part of the product): the TSA (/tsa), the OCSP responder
 * (/ocsp) and the CRL distribution points (/crl/) of a test PKI, on the loopback address at the
 * port of the PKI's base address. Run: stubs.HttpStandIns [pki folder, default stubs/pki].
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HttpStandIns {

	private final HttpServer server;
	private final OcspResponder ocsp;

	/** Starts the stand-ins of the PKI; port 0 takes a free port. */
	public HttpStandIns(Pki pki, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ocsp = new OcspResponder(pki);
		server.createContext("/tsa", new TimeStampAuthority(pki));
		server.createContext("/ocsp", ocsp);
		server.createContext("/crl/", new CrlDistributionPoint(pki));
		server.start();
	}

	public static void main(String[] args) throws Exception {
		Pki pki = Pki.load(new File(args.length > 0 ? args[0] : "stubs/pki"));
		new HttpStandIns(pki, URI.create(pki.getBase()).getPort());
		System.out.println("TSA, OCSP and CRL stand-ins at " + pki.getBase());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public OcspResponder getOcsp() {
		return ocsp;
	}

	public void stop() {
		server.stop(0);
	}

	static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void fail(HttpExchange exchange, Exception e) throws IOException {
		e.printStackTrace();
		byte[] body = String.valueOf(e).getBytes();
		exchange.sendResponseHeaders(500, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
