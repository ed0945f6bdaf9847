/*
 * Runs one offline verification of an XAdES signature file and prints every part of the result.
 * main builds a chain of verifiers, each wrapping the one before: the detached BES verifier fed by
 * a map of signed-data bytes, then the T, C, X, XL and A-level verifiers, with a timestamp checker
 * added at T and a certificate checker at XL. open parses the XML file into a DOM, which is
 * wrapped in Verifier_Parameters and passed to the outermost verifier. printAll then walks the
 * returned XAdESResult section by section through print.
 */
package com.elreno.projects.xadesccc.main;

import com.elreno.component.xadesx.verifier.XAdESXVerifier;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.crlmodule.exceptions.CRLVerifierException;
import com.elreno.components.crlmodule.impl.OfflineCRLVerifier;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;
import com.elreno.components.timestamp_module.impl.BaseTimeStampTokenVerifier;
import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesbes.verifier.services.DataProvider;
import com.elreno.components.xadesc.verifier.XAdESCVerfier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.BasicVerifierProvider;
import com.elreno.components.xadesinterface.services.timestamp.OfflineTimeStampVerifier;
import com.elreno.components.xadesinterface.services.verifier.OfflineCertificatesVerifier;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.CertificateResult;
import com.elreno.components.xadesinterface.verifier.RevocationResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.VerifierResult;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadesinterface.verifier.XMLDSigResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;
import com.elreno.projects.xadesccc.verifier.BasicXAdESCVerifier;
import com.elreno.projects.xadesccc.verifier.XAdESACCCVerifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class validateDocument {
	
	 /**
	  * args is never read; all inputs are fixed names in the working directory. Any parse, I/O or
	  * verification failure propagates out of main uncaught, so nothing is printed for that run.
	  */
	 public static void main (String[] args) throws TimeStampTokenVerificationException, CRLVerifierException, CCValidatorBaseException, XadesVerificationException, XadesException, ParserConfigurationException, SAXException, IOException, TransformerException{
		    
		 	 // toSign is the key the detached data is stored under in hashdata, while file is the
		 	 // signature document to verify.
		 	 String toSign = "teste1.txt.iRoles";
			 String file = "iRolesXAdESA.xml";
			 
		     BasicVerifierProvider vProvider = new BasicVerifierProvider(SignAlgorithms.SHA1RSA);	
			 
			 HashMap<String,byte[]> hashdata = new HashMap<String,byte[]>(); 
			 // The whole of AkkainAction.pdf is read into memory and stored under the toSign key.
			 // If the file is missing, IOException is thrown before any verifier is built.
			 hashdata.put(toSign, fileToByte("AkkainAction.pdf"));
			 DataProvider<byte[]> data = new DataProviderMap(hashdata); 
			 
			 // The third argument evaluates to 12 * 5 * 1000 = 60000L. Timestamp tokens are
			 // checked with SHA-256 digests.
			 OfflineTimeStampVerifier tProvider = new OfflineTimeStampVerifier(new BaseTimeStampTokenVerifier(), TimeStampDigestAlgorithm.SHA256, 12 * 5 * 1000L); 
			 // The chain, OCSP and CRL checkers here are all offline implementations, and this
			 // provider is handed only to the XL verifier below.
			 OfflineCertificatesVerifier cProvider =  new OfflineCertificatesVerifier(new BaseCertChainValidator(),new OfflineOCSPResponseVerifier(),new OfflineCRLVerifier()); 
			 
			 // Innermost layer: it takes the SHA1RSA signer provider, the map of detached data,
			 // and SHA-256 as its hash algorithm.
			 XAdESBESVerifierDetached xadesbesverifier = new XAdESBESVerifierDetached(vProvider, data, HashAlgorithms.SHA256);
			 
			 XAdESTVerifier xadestVerifier = new XAdESTVerifier(xadesbesverifier, tProvider); 
			 
			 // Each following constructor takes the previous verifier, so the order of these lines
			 // sets the nesting. Only the T and XL steps add a provider of their own.
			 XAdESCVerfier xadesCVerifier = new BasicXAdESCVerifier(xadestVerifier); 
			 
			 XAdESXVerifier xadesXVerifier = new XAdESXVerifier(xadesCVerifier); 
			 
			 XAdESXLVerifier xadesXLVerifier = new XAdESXLVerifier(xadesXVerifier, cProvider); 
			 
			 XAdESACCCVerifier xadesAVerifier = new XAdESACCCVerifier(xadesXLVerifier); 
		
			 // verify is called only on the outermost A-level verifier, and its full result goes
			 // to printAll.
			 printAll(xadesAVerifier.verify(new Verifier_Parameters(open(file))));
	 }
	 
	 public static byte[] fileToByte (String pathFile) throws IOException{
		 Path path = Paths.get(pathFile);
		 // readAllBytes loads the entire file at once, so memory use grows with its size. A
		 // relative path resolves against the working directory.
		 byte[] data = Files.readAllBytes(path); 
		 
		 return data;
	 }
	 
	 public static Document open(String file) throws ParserConfigurationException, SAXException, IOException {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setNamespaceAware(true);
			domFactory.setIgnoringElementContentWhitespace(true);
			// Do not resolve external entities or DTDs
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// setFeature throws ParserConfigurationException if the parser does not support one of
			// the three features, so the builder is only created once all of them are accepted.
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			
			// parse treats the string as a URI, so a plain relative name resolves against the
			// working directory.
			return builder.parse(file);
			
		}
	 
	 /**
	  * Reads only isResult and reasons, so it prints any VerifierResult: first the overall
	  * boolean, then each reason's text on its own line.
	  */
	 public static < T> void print(VerifierResult<T> result) throws IOException, TransformerException{
			
			System.out.println("Result : " + result.isResult());
			for (VerifierReason reason : result.reasons()) {
				System.out.println(reason.getReason() + " ");
			}
			
		}
		
		public static void printAll(XAdESResult result) throws IOException, TransformerException{
			
			// The top-level result comes first, then the sub-results in a fixed order: references
			// with their info, certificates, references again without info, timestamps, revocation
			// data and C signatures.
			print(result);
			
			System.out .println("\n References : ");
			for (BasicResult reasons : result.refResults()) {
				// the reference's Id, so a failed one is named
				System.out.println("Reference " + reasons.info());
				print(reasons);
			}
			
			// An empty list prints only its section heading.
			System.out .println("\n certificates : ");
			for (CertificateResult reasons : result.certificatesResults()) {
				print(reasons);
			}
			
			System.out .println("\n references : ");
			for (BasicResult reasons : result.refResults()) {
				print(reasons);
			}
			System.out .println("\n timestamps : ");
			for (BasicResult reasons : result.timestampsResults()) {
				print(reasons);
			}
			
			System.out .println("\n revocation data : ");
			for (RevocationResult reasons : result.revocationsResults()) {
				print(reasons);
			}
			
			System.out .println("\n csignatures : ");
			for (XMLDSigResult reasons : result.cSignaturesResults()) {
				print(reasons);
			}
			
		}
		 
}
