package com.elreno.projects.ccc.xadesclient.main;

import com.elreno.components.hsminterface.exceptions.HsmManagerException;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerFactory;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerImpl;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;
import com.elreno.projects.ccc.xadesclient.DataToSign;
import com.elreno.projects.ccc.xadesclient.XAdESBESRoles;
import com.elreno.projects.ccc.xadesclient.XAdES_Client_CCC_DSS;
import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;
import com.elreno.projects.ccc.xadesclient.services.Attributes_Service_CXF;
import com.elreno.projects.ccc.xadesclient.services.CitizenAttributeRequest;
import com.elreno.projects.ccc.xadesclient.services.Citizen_Attributes_Service;
import com.elreno.projects.ccc.xadesclient.services.DSS_Service_CXF;
import com.elreno.projects.ccc.xadesclient.utils.XAdESClientUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.ConnectionType;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.longterm.preservation.LTPPersistService;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributesType;
import pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService;
import pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService;
import pt.nortenex.ccc.sccc.services.dssservice.IDSSServiceOasis;

/**
 * Runs the full flow: open the key, fetch roles, build and save XAdES-BES, counter-sign through
 * DSS, save XAdES-A.
 */
public class SignDocument {

	/**
	 * Base address of the SCCC services; the system property sccc.url replaces it.
	 */
	private static final String SCCC_URL = "https://sccc.example";

	/**
	 * @param args
	 * @throws XAdESClientCCCException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws XadesException 
	 * @throws JAXBException 
	 * @throws CertificateException 
	 * @throws NoSuchAlgorithmException 
	 * @throws UnrecoverableKeyException 
	 * @throws KeyStoreException 
	 * @throws HsmManagerException 
	 */
	public static void main(String[] args) throws XAdESClientCCCException, IOException, TransformerException, HsmManagerException, JAXBException, XadesException, UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, KeyStoreException  
	{
		// BouncyCastle gives the PKCS#12 key store and the RSA signatures of getHsm
		Security.addProvider(new BouncyCastleProvider());
		// getBytes() uses the platform default charset, so the signed bytes can differ between
		// machines.
		byte[] docToSign = "signed document".getBytes();
		//get the HSM
		PKCS12HsmManagerImpl hsm = getHsm();
		
		//Algorithms to be used in the signing process
		Algorithms algorithm = new Algorithms(SignAlgorithms.SHA1RSA, 
		"http://www.w3.org/2001/10/xml-exc-c14n#WithComments", 
		                           HashAlgorithms.SHA256, null);
		
		//XAdESBES Roles Generator
		XAdESBESRoles xadeGenerator = new XAdESBESRoles(new HSMSignerProvider(hsm), algorithm);
		
		//DSS Service
		DSS_Service_CXF dssService = getDSService();
		
		//XAdES Client for the CCC
		XAdES_Client_CCC_DSS xadesccc = new XAdES_Client_CCC_DSS(xadeGenerator, dssService);
	
		//get the Attributes from the SC (if not CCCAuth)
		List<SignatureType> atributos = getAttributes();
		
		//add all document to the signing process
		Map<String, byte[]> docsToSign = new HashMap<String, byte[]>();
		// The key is passed with the bytes to new_data_reference; only one document is signed
		// here.
		docsToSign.put("teste.xml", docToSign);
		// atributos is empty when no supplier answered "200", and then no SignerRole is added.
		DataToSign documentAndRoles = new DataToSign(docsToSign, atributos);
		
		//the parameters return all data needed to sign a document in the XAdES - BES
		Signer_Parameters<DataToSign> parameters = new Signer_Parameters<>(documentAndRoles, hsm.getAlias()[0]);
		
		//we generate the XAdES - BES
		Document xadesBES = xadesccc.sign(parameters);
		
		//lets save it
		save(xadesBES,"XAdESBES.xml");
	
		//we add the DSS to the XAdES - BES
		//lets do a XAdES -A
		int numberOfYearsToPersist = 5;
		// XAdESBES.xml is already written, so a failure here still leaves the BES file on disk.
		Document xadesA = xadesccc.counterSign(xadesBES, numberOfYearsToPersist);
		
		//lets save it
		save(xadesA,"XAdESA.xml");
	}
	
	//this method will save a simple zip in the documents section of CCC
	public static void saveToZip(String zipName, String signedFile, byte[] xadesA) throws IOException, TransformerException, XAdESClientCCCException
	{
		// Only the signed file name is listed; the archive name gets ".ccc" appended, so "doc"
		// gives "doc.ccc".
		String listOfFiles[] = { signedFile };
		//lets create a CCC zip File
		XAdESClientUtils.zipTo(zipName + ".ccc", listOfFiles, xadesA);
	}	
	
	
	/**
	 * Two calls: first the supplier list, then attributes for the fixed citizen "1234" across all
	 * those suppliers.
	 */
	public static List<SignatureType> getAttributes() throws UnrecoverableKeyException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, KeyStoreException, JAXBException, IOException, XAdESClientCCCException
	{
		//CCC Suplied Attributes
		//we lets get all the Subjects / roles in the CCC
		Attributes_Service_CXF service = getAttService();

		//lets get all the attributes
		//get all Att Suppliers
		List<AttributeSupplierType> suppliers = service.retrieveSuppliers();
		
		//get the request and replies
		List<AttributesType> roles = service.retrieveAttributes(new CitizenAttributeRequest("1234", suppliers));
		
		//attributes
		return filter(roles);
	}
	
	
	//extract from a list of AttributesType only the Attributes in CCC form
	public static List<SignatureType> filter(List<AttributesType>  at)
	{
		// May return an empty list; replies with any code other than "200" are skipped.
		List<SignatureType> att = new ArrayList<SignatureType>();
		for(int i = 0; i < at.size(); i++)
		{
			// getATTRSupplier() and getResponseResult() must be non-null for every reply or this
			// throws NullPointerException.
			System.out.println("Supplier " + at.get(i).getATTRSupplier().getId());
			if ("200".equals(at.get(i).getResponseResult().getResultCode())) 
			{
				// Only the first attribute of an accepted reply is kept; a "200" reply with none
				// throws IndexOutOfBoundsException, one that is not a SignatureType throws
				// ClassCastException.
				SignatureType sa = at.get(i).getSignedAttributes().getSignatureAttribute().get(0);
				att.add(sa);
			}
			System.out.println("ResponseResult " + at.get(i).getResponseResult().getResultCode());
		}
		
		return att;
	}
	
	//Method to open a file and return in byte[]
	public static byte[] open(String file) throws IOException, TransformerException
	{			  
		// Lines are joined without separators, so "a\nb" gives the bytes of "ab"; reading uses the
		// default charset and an empty file makes the first readLine() null, throwing
		// NullPointerException.
		FileReader fstream = new FileReader(file);
		BufferedReader out = new BufferedReader(fstream);
					
		//read the first line
		byte[] result = out.readLine().getBytes();
			 		
		while (out.ready())
		{
			result = ArrayUtils.addAll(result, out.readLine().getBytes());
		}
					 
		out.close();
		fstream.close();
					
		return result;
	}

	//Method to save a XML to a file
	public static void save(Document xadesA, String file) throws IOException, TransformerException 
	{
		// FileWriter uses the default charset and overwrites any existing file.
		FileWriter fstream = new FileWriter(file);
		BufferedWriter out = new BufferedWriter(fstream);
	    out.write(XadesUtils.xmlString(xadesA));  
	    out.close();
	    fstream.close();	
	}

	//Get a CCC HSM
	public static PKCS12HsmManagerImpl getHsm() throws HsmManagerException
	{
		//get the HSM_Manager to handle the key
		PKCS12HsmManagerFactory hsmFactory = new PKCS12HsmManagerFactory();
		// Relative path, resolved against the working directory, so the program must start from
		// the project root.
		hsmFactory.setFilepath("src/main/resources/default.p12");
		hsmFactory.setHashAlgo("SHA1");
		hsmFactory.setCriptoAlgo("RSA");
		hsmFactory.setKeySizeBits(1024);
		hsmFactory.setKeystorePassword("<keystore-password>");
		hsmFactory.setProvider("BC");
		hsmFactory.setKeyStoreType("pkcs12");

		// connect() runs before returning, so main can read getAlias() at once and signs with the
		// first alias.
		PKCS12HsmManagerImpl hsm = hsmFactory.getInstance();
		hsm.connect();
		return hsm;
	}
	
	public static DSS_Service_CXF getDSService() throws JAXBException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, KeyStoreException, UnrecoverableKeyException 
	{

		// trustStore
		TLSClientParameters tcp = new TLSClientParameters();
		// Same TLS setup as getAttService; the truststore checks the server and default_auth.p12
		// supplies the client certificate.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		KeyStore trustStore = KeyStore.getInstance("JKS");
		trustStore.load(new FileInputStream(
				"src/main/resources/default_truststore"), "<truststore-password>".toCharArray());
		tmf.init(trustStore);
		tcp.setTrustManagers(tmf.getTrustManagers());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		KeyStore clientStore = KeyStore.getInstance("PKCS12");
		clientStore.load(new FileInputStream(
				"src/main/resources/default_auth.p12"),
				"<keystore-password>".toCharArray());
		// The key is recovered with the store password, so both must be the same.
		kmf.init(clientStore, "<keystore-password>".toCharArray());
		tcp.setKeyManagers(kmf.getKeyManagers());
	
		// Set timeouts: 30 seconds to connect, 1 minute to receive
		HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
		httpClientPolicy.setConnectionTimeout(30000);
		httpClientPolicy.setReceiveTimeout(60000);
		// With chunking off the request goes with a Content-Length, so the whole body is built
		// before sending.
		httpClientPolicy.setAllowChunking(false);
		httpClientPolicy.setAutoRedirect(true);
		httpClientPolicy.setMaxRetransmits(1);
		httpClientPolicy.setConnection(ConnectionType.KEEP_ALIVE);

		// Create a CXF Proxy Factory that allow to define the address, contract
		// handler, intercpetors and also enable to configure
		JaxWsProxyFactoryBean proxyFactory = new JaxWsProxyFactoryBean();
		proxyFactory.setServiceClass(IDSSServiceOasis.class);
		proxyFactory
				.setAddress(System.getProperty("sccc.url", SCCC_URL) + "/DSS/DSSService");

		//create the DSS_Service Client
		IDSSServiceOasis dssClient = (IDSSServiceOasis) proxyFactory.create();

		// Getting the Http Conduit, that handles the HTTP protocol details
		Client proxy = ClientProxy.getClient(dssClient);
		// The cast holds because the client talks over the HTTP transport.
		HTTPConduit conduit = (HTTPConduit) proxy.getConduit();
		// Setting SSL and HTTP to just created client bean proxy
		conduit.setTlsClientParameters(tcp);
		conduit.setClient(httpClientPolicy);
		
		//Setting the LTP Service Client
		JaxWsProxyFactoryBean proxyFactoryLTP = new JaxWsProxyFactoryBean();
		proxyFactoryLTP.setServiceClass(LTPPersistService.class);
		proxyFactoryLTP
				.setAddress(System.getProperty("sccc.url", SCCC_URL) + "/LTP/LTPPersistService");
		
		//create the LTP Service Client
		LTPPersistService ltpClient = (LTPPersistService) proxyFactoryLTP.create();	
				
		// Getting the Http Conduit, that handles the HTTP protocol details
		Client proxyLTP = ClientProxy.getClient(ltpClient);
		HTTPConduit conduitLTP = (HTTPConduit) proxyLTP.getConduit();
		// Setting SSL and HTTP to just created client bean proxy
		conduitLTP.setTlsClientParameters(tcp);
		// The DSS and LTP clients are given the same TLS parameters and policy objects.
		conduitLTP.setClient(httpClientPolicy);
		
		//the cxf client to be used in the DSS Service
		return new DSS_Service_CXF(dssClient, JAXBContext.newInstance("org.w3._2000._09.xmldsig"), ltpClient);
	}
	
	public static Attributes_Service_CXF getAttService() throws JAXBException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, KeyStoreException, UnrecoverableKeyException  
	{
		// trustStore
		TLSClientParameters tcp = new TLSClientParameters();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		KeyStore trustStore = KeyStore.getInstance("JKS");
		trustStore.load(new FileInputStream(
				"src/main/resources/default_truststore"), "<truststore-password>".toCharArray());
		tmf.init(trustStore);
		tcp.setTrustManagers(tmf.getTrustManagers());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		KeyStore clientStore = KeyStore.getInstance("PKCS12");
		clientStore.load(new FileInputStream(
				"src/main/resources/default_auth.p12"),
				"<keystore-password>".toCharArray());
		kmf.init(clientStore, "<keystore-password>".toCharArray());
		tcp.setKeyManagers(kmf.getKeyManagers());

		// Set timeouts: 30 seconds to connect, 1 minute to receive
		HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
		httpClientPolicy.setConnectionTimeout(30000);
		httpClientPolicy.setReceiveTimeout(60000);
		httpClientPolicy.setAllowChunking(false);
		httpClientPolicy.setAutoRedirect(true);
		httpClientPolicy.setMaxRetransmits(1);
		httpClientPolicy.setConnection(ConnectionType.KEEP_ALIVE);

		JaxWsProxyFactoryBean proxyFactory = new JaxWsProxyFactoryBean();
		proxyFactory.setServiceClass(AttributeSupplierService.class);
		proxyFactory
				.setAddress(System.getProperty("sccc.url", SCCC_URL) + "/DSS/ASService");

		//create the Attribute Service Client
		AttributeSupplierService assClient = (AttributeSupplierService) proxyFactory.create();
		
		// Getting the Http Conduit, that handles the HTTP protocol details
		Client proxy = ClientProxy.getClient(assClient);
		HTTPConduit conduit = (HTTPConduit) proxy.getConduit();
		
		// Setting SSL and HTTP to just created client bean proxy
		conduit.setTlsClientParameters(tcp);
		conduit.setClient(httpClientPolicy);
		
		//Setting the AttServiceClient
		proxyFactory.setServiceClass(AttributeClientService.class);
		// The factory is reused: class and address are reset before the second create(); assClient
		// is already created and stays on the ASService address.
		proxyFactory
				.setAddress(System.getProperty("sccc.url", SCCC_URL) + "/DSS/ACService");
		
		//create the Attribute Service Client
		AttributeClientService acsClient = (AttributeClientService) proxyFactory.create();	
				
		// Getting the Http Conduit, that handles the HTTP protocol details
		proxy = ClientProxy.getClient(acsClient);
		// proxy and conduit now refer to the second client.
		conduit = (HTTPConduit) proxy.getConduit();
		
		// Setting SSL and HTTP to just created client bean proxy
		conduit.setTlsClientParameters(tcp);
		// Same TLS parameters and policy as the first client.
		conduit.setClient(httpClientPolicy);
		
		//Citizen Attributes Service
		return new Citizen_Attributes_Service(assClient, acsClient);
	}
	
}
