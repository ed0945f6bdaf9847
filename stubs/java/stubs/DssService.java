/*
 * Stand-in for the SCCC's DSS service (not part of the product), doing its real work with the
 * project's own xadesccc library, as the DSS does: checks the citizen's XAdES-BES and its signed
 * attributes (XAdESBESCCCVerifier), takes it to XAdES-A (XAdES_CCC.generate over the TSA, OCSP and
 * CRL stand-ins) and counter-signs it with the DSS's key and the attributes' SVG images
 * (XAdES_CCC.sign).
 */
package stubs;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

import javax.xml.bind.JAXBElement;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.w3._2000._09.xmldsig.ObjectFactory;
import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;

import com.elreno.component.xadesa.Xades_A;
import com.elreno.component.xadesx.Xades_X;
import com.elreno.component.xadesxl.impl.Xades_XL_With_Parameters;
import com.elreno.components.crlmodule.CRLRetriever;
import com.elreno.components.crlmodule.impl.BaseCRLChecker;
import com.elreno.components.crlmodule.impl.BaseCRLDistPointsProcessor;
import com.elreno.components.crlmodule.impl.BaseCRLVerifier;
import com.elreno.components.crlmodule.impl.HTTPCRLRetriever;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerFactory;
import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerImpl;
import com.elreno.components.ocspclient.impl.BaseOCSPChecker;
import com.elreno.components.ocspclient.impl.HTTPOCSPRequester;
import com.elreno.components.ocspclient.impl.NonceUnsignedOCSPRequestBuilder;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.impl.BaseTimeStampGenerator;
import com.elreno.components.timestamp_module.impl.BaseTimeStampResponseVerifier;
import com.elreno.components.timestamp_module.impl.HTTPTimeStampRequester;
import com.elreno.components.timestamp_module.impl.NonceTimeStampRequestBuilder;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;
import com.elreno.components.xadesinterface.services.timestamp.TimeStampModuleService;
import com.elreno.components.xadesinterface.services.verifier.CertificatesCRLAndOCSPVerifier;
import com.elreno.components.xadest.Xades_T;
import com.elreno.project.ccc.Mappers.DSSPrefixMapper;
import com.elreno.project.ccc.attribute.validator.BaseSignedAttributesValidator;
import com.elreno.project.ccc.utils.CCCMarshaller;
import com.elreno.projects.xadesccc.impl.CCCSignerProvider;
import com.elreno.projects.xadesccc.impl.XAdES_BES_CCC;
import com.elreno.projects.xadesccc.impl.XAdES_CCC;
import com.elreno.projects.xadesccc.impl.XAdES_C_CCC;
import com.elreno.projects.xadesccc.services.CCCAttributeRetrieverManagerImpl;
import com.elreno.projects.xadesccc.services.CCC_SVGService;
import com.elreno.projects.xadesccc.verifier.BasicXAdESBESVerifier;
import com.elreno.projects.xadesccc.verifier.XAdESBESCCCVerifier;
import com.elreno.projects.xadesccc.verifier.utils.CCCXAdESResult;

import oasis.names.tc.dss._1_0.core.schema.InternationalStringType;
import oasis.names.tc.dss._1_0.core.schema.ResponseBaseType;
import oasis.names.tc.dss._1_0.core.schema.Result;
import oasis.names.tc.dss._1_0.core.schema.VerifyRequest;
import pt.nortenex.ccc.sccc.services.dssservice.IDSSServiceOasis;

public class DssService implements IDSSServiceOasis {

	public static final String SUCCESS = "urn:oasis:names:tc:dss:1.0:resultmajor:Success";
	public static final String REQUESTER_ERROR = "urn:oasis:names:tc:dss:1.0:resultmajor:RequesterError";
	public static final String RESPONDER_ERROR = "urn:oasis:names:tc:dss:1.0:resultmajor:ResponderError";
	/** The alias of the DSS's key in its HSM. */
	private static final String ALIAS = "dss";

	private final XAdESBESCCCVerifier verifier;
	private final XAdES_CCC xadesCcc;

	public DssService(Pki pki, AttributeSuppliers suppliers) throws Exception {
		Algorithms algorithms = new Algorithms(SignAlgorithms.SHA1RSA, "http://www.w3.org/2001/10/xml-exc-c14n#WithComments",
				HashAlgorithms.SHA256, null);
		verifier = new XAdESBESCCCVerifier(new BasicXAdESBESVerifier(new BasicVerifierProvider(SignAlgorithms.SHA1RSA),
				HashAlgorithms.SHA256), new CCCAttributeRetrieverManagerImpl(suppliers), new BaseSignedAttributesValidator());

		PKCS12HsmManagerFactory hsmFactory = new PKCS12HsmManagerFactory();
		File keys = File.createTempFile("dss", ".p12");
		keys.deleteOnExit();
		hsmFactory.setFilepath(pki.writePkcs12(ALIAS, keys, ALIAS, Pki.PASSWORD).getPath());
		hsmFactory.setKeystorePassword(new String(Pki.PASSWORD));
		hsmFactory.setKeyStoreType("pkcs12");
		hsmFactory.setProvider("BC");
		hsmFactory.setCriptoAlgo("RSA");
		PKCS12HsmManagerImpl hsm = hsmFactory.getInstance();
		hsm.connect();

		// the server's container injects the @Autowired repository
		CCC_SVGService svgService = new CCC_SVGService(new WatermarkGenerator());
		DefaultListableBeanFactory container = new DefaultListableBeanFactory();
		container.registerSingleton("attributeSupplierRepository", suppliers);
		AutowiredAnnotationBeanPostProcessor injector = new AutowiredAnnotationBeanPostProcessor();
		injector.setBeanFactory(container);
		injector.processInjection(svgService);

		HttpClient http = HttpClients.createDefault();
		Xades_T<Document> xadesT = new Xades_T<>(timeStamps(pki, http),
				new XAdES_BES_CCC(new CCCSignerProvider(hsm), svgService, algorithms));
		xadesCcc = new XAdES_CCC(new Xades_A<>(new Xades_XL_With_Parameters<>(new Xades_X<>(new XAdES_C_CCC<>(xadesT, revocation(http))))));
	}

	/** Time-stamps from the PKI's TSA stand-in, as the DSS takes them. */
	public static TimeStampModuleService timeStamps(Pki pki, HttpClient http) throws Exception {
		return new TimeStampModuleService(new BaseTimeStampGenerator(new NonceTimeStampRequestBuilder(true, true),
				new HTTPTimeStampRequester(http, URI.create(pki.tsaUrl())), new BaseTimeStampResponseVerifier()),
				TimeStampDigestAlgorithm.SHA256);
	}

	/** CRLs and OCSP answers from the distribution points and responders the certificates name. */
	public static CertificatesCRLAndOCSPVerifier revocation(HttpClient http) throws Exception {
		HashMap<String, CRLRetriever> retrievers = new HashMap<>();
		retrievers.put("http", new HTTPCRLRetriever(http));
		return new CertificatesCRLAndOCSPVerifier(
				new BaseCRLChecker(new BaseCRLDistPointsProcessor(retrievers), new BaseCRLVerifier()),
				new BaseOCSPChecker(new NonceUnsignedOCSPRequestBuilder(true), new OfflineOCSPResponseVerifier(),
						new HTTPOCSPRequester(http)));
	}

	@Override
	public ResponseBaseType verify(VerifyRequest verifyRequest) {
		ResponseBaseType response = new ResponseBaseType();
		response.setResult(new Result());
		try {
			Document bes = CCCMarshaller.marshalling(new ObjectFactory().createSignature(
					verifyRequest.getInputDocuments().getDocument().getInlineXML().getSignature()),
					CCCMarshaller.JAXB_XMLDSIG_CONTEXT, new DSSPrefixMapper());
			CCCXAdESResult check = verifier.verify(new Verifier_Parameters(bes));
			if (!check.isValid()) {
				return error(response, REQUESTER_ERROR, "The XAdES-BES does not verify: " + check.getXadesResult().reasons());
			}
			Document xadesA = xadesCcc.sign(new Signer_Parameters<>(xadesCcc.generate(bes), ALIAS));
			JAXBElement<SignatureType> signature = CCCMarshaller.unmarshalling(xadesA, CCCMarshaller.JAXB_XMLDSIG_CONTEXT);
			response.setOptionalOutputs(signature.getValue());
			response.getResult().setResultMajor(SUCCESS);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return error(response, e instanceof XadesVerificationException
					? REQUESTER_ERROR : RESPONDER_ERROR, String.valueOf(e.getMessage()));
		}
	}

	private static ResponseBaseType error(ResponseBaseType response, String major, String message) {
		response.getResult().setResultMajor(major);
		response.getResult().setResultMessage(new InternationalStringType());
		response.getResult().getResultMessage().setValue(message);
		return response;
	}
}
