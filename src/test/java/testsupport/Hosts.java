package testsupport;

import java.net.ServerSocket;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

import stubs.HttpStandIns;
import stubs.Pki;

/**
 * A test PKI with its TSA, OCSP and CRL stand-ins running on a free loopback port.
 */
public final class Hosts {

	public final Pki pki;
	public final HttpStandIns standIns;
	public final HttpClient http = HttpClients.createDefault();

	public Hosts() throws Exception {
		this(null);
	}

	public Hosts(String ldapBase) throws Exception {
		int port = freePort();
		pki = Pki.create("http://localhost:" + port, ldapBase);
		standIns = new HttpStandIns(pki, port);
	}

	/** A loopback port no server holds now. */
	public static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
