/*
 * Stand-in for the SCCC's SOAP services (not part of the product): CXF JAX-WS endpoints on
 * localhost over mutual TLS at /DSS/DSSService (DssService), /DSS/ASService and /DSS/ACService
 * (the attribute services, answering from AttributeSuppliers; the citizen is the one the request
 * names, else the owner of the TLS client certificate) and /LTP/LTPPersistService (keeps each
 * XAdES with its years in a folder). Run from the project root: stubs.ScccServer; it also starts
 * the TSA, OCSP and CRL stand-ins of the PKI in stubs/pki. Settings (system properties):
 * sccc.port (18443), ltp.dir (target/ltp).
 */
package stubs;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.cxf.BusFactory;
import org.apache.cxf.configuration.jsse.TLSServerParameters;
import org.apache.cxf.configuration.security.ClientAuthentication;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.phase.PhaseInterceptorChain;
import org.apache.cxf.security.transport.TLSSessionInfo;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.elreno.project.ccc.ltp.commons.LongtermPreservationResponseCode;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;
import pt.nortenex.ccc.longterm.preservation.LTPPersistService;
import pt.nortenex.ccc.longterm.preservation.LongtermPreservationRequest;
import pt.nortenex.ccc.longterm.preservation.LongtermPreservationResponse;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;
import pt.nortenex.ccc.sccc.messages.attributesupplierservice.AttributeSupplierResponseType;
import pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService;
import pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService;
import pt.nortenex.ccc.sccc.services.dssservice.IDSSServiceOasis;

public class ScccServer {

	private final java.util.List<Server> servers = new java.util.ArrayList<>();
	private final HttpStandIns standIns;

	/** Starts the endpoints on https://localhost:port, over the PKI's stand-ins and the data folder. */
	public ScccServer(Pki pki, File data, int port, File ltp) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		standIns = new HttpStandIns(pki, java.net.URI.create(pki.getBase()).getPort());
		AttributeSuppliers suppliers = new AttributeSuppliers(pki, data);
		ltp.mkdirs();
		JettyHTTPServerEngineFactory engines = BusFactory.getDefaultBus().getExtension(JettyHTTPServerEngineFactory.class);
		engines.setTLSServerParametersForPort(port, tls(pki));
		String base = "https://localhost:" + port;
		publish(base + "/DSS/DSSService", IDSSServiceOasis.class, new DssService(pki, suppliers));
		publish(base + "/DSS/ASService", AttributeSupplierService.class, (AttributeSupplierService) () -> {
			AttributeSupplierResponseType response = new AttributeSupplierResponseType();
			response.getAttributeSupplier().addAll(suppliers.suppliers());
			return response;
		});
		publish(base + "/DSS/ACService", AttributeClientService.class, (AttributeClientService) request -> answers(suppliers, request));
		publish(base + "/LTP/LTPPersistService", LTPPersistService.class, (LTPPersistService) request -> persist(ltp, request));
	}

	public static void main(String[] args) throws Exception {
		Pki pki = Pki.load(new File("stubs/pki"));
		int port = Integer.getInteger("sccc.port", 18443);
		new ScccServer(pki, new File("stubs/data"), port, new File(System.getProperty("ltp.dir", "target/ltp")));
		System.out.println("SCCC stand-in at https://localhost:" + port + ", TSA, OCSP and CRL at " + pki.getBase());
	}

	public void stop() {
		for (Server server : servers) {
			server.destroy();
		}
		standIns.stop();
	}

	private <T> void publish(String address, Class<T> service, T implementation) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(service);
		factory.setServiceBean(implementation);
		factory.setAddress(address);
		servers.add(factory.create());
	}

	/** The server's key, and trust in the test PKI's root for the clients' certificates. */
	private static TLSServerParameters tls(Pki pki) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		keys.setKeyEntry("tls-server", pki.key("tls-server"), Pki.PASSWORD, pki.chain("tls-server"));
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, Pki.PASSWORD);
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("root", pki.certificate("root"));
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(trusted);
		TLSServerParameters tls = new TLSServerParameters();
		tls.setKeyManagers(keyManagers.getKeyManagers());
		tls.setTrustManagers(trustManagers.getTrustManagers());
		ClientAuthentication clientAuthentication = new ClientAuthentication();
		clientAuthentication.setRequired(true);
		clientAuthentication.setWant(true);
		tls.setClientAuthentication(clientAuthentication);
		return tls;
	}

	private static AttributeResponseType answers(AttributeSuppliers suppliers, AttributeRequestType request) {
		try {
			PersonalDataType citizen = request.getCitizen();
			if (citizen == null) {
				X509Certificate client = (X509Certificate) PhaseInterceptorChain.getCurrentMessage()
						.get(TLSSessionInfo.class).getPeerCertificates()[0];
				X500Name subject = new JcaX509CertificateHolder(client).getSubject();
				citizen = new PersonalDataType();
				citizen.setName(IETFUtils.valueToString(subject.getRDNs(BCStyle.CN)[0].getFirst().getValue()));
				String digits = IETFUtils.valueToString(subject.getRDNs(BCStyle.SERIALNUMBER)[0].getFirst().getValue()).replaceAll("\\D+", "");
				citizen.setNIC(digits.substring(0, Math.min(8, digits.length())));
			}
			return suppliers.answers(request, citizen);
		} catch (Exception e) {
			AttributeResponseType response = new AttributeResponseType();
			response.setProcessId(request.getProcessId());
			response.setErrorMessage(String.valueOf(e));
			return response;
		}
	}

	private static LongtermPreservationResponse persist(File ltp, LongtermPreservationRequest request) {
		LongtermPreservationResponse response = new LongtermPreservationResponse();
		try {
			Files.write(new File(ltp, UUID.randomUUID() + "-" + request.getPreservationYears() + "y.xml").toPath(), request.getXades());
			response.setResult(LongtermPreservationResponseCode.OK.name());
		} catch (Exception e) {
			response.setResult(LongtermPreservationResponseCode.ERROR.name());
			response.setErrorMessage(String.valueOf(e));
		}
		return response;
	}
}
