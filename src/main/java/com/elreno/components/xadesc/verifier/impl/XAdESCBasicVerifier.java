/*
 * Checks the revocation references of a XAdES-C signature. For every CRLRef or OCSPRef element
 * under the given container, it builds one RevocationResult and appends it to the shared
 * XAdESResult. Each field is read with XPath paths rooted at the reference element, using the etsi
 * and ds prefixes. Each field is tested only for empty text, and that flag goes to
 * XadesUtils.compare with a VerifierReason. Both reference kinds share the digest checks in
 * verifyDigest, and the certificate arrays are neither read nor changed here.
 */
package com.elreno.components.xadesc.verifier.impl;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESNamespaceContext;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesc.verifier.XAdESCVerfier;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.verifier.RevocationInfo;
import com.elreno.components.xadesinterface.verifier.RevocationResult;
import com.elreno.components.xadesinterface.verifier.RevocationType;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XAdESCBasicVerifier extends XAdESCVerfier {

	public XAdESCBasicVerifier(XAdESTVerifier xadesTVerifer) {
		super(xadesTVerifer);
	}


	@Override
	public void verifyCRLReferences(X509Certificate[] certificates, Element crlRefs, XAdESResult result)
			throws XadesVerificationException {
		
		// Matches by namespace and local name, whatever the prefix, at any depth below crlRefs.
		NodeList listOfCRLRef = crlRefs.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "CRLRef");
		
		// Results are added in document order, one per CRLRef; a container with no CRLRef adds
		// nothing to the result.
		for(int i =0; i<listOfCRLRef.getLength(); i++) {
			RevocationResult eachResult = verifyCRLReference((Element)listOfCRLRef.item(i));
			result.addRevocationResult(eachResult);
		}

				
	}
	

	/**
	 * Reasons are collected in a fixed order: the optional number, then issuer, issue time, digest
	 * value and digest method.
	 */
	public RevocationResult verifyCRLReference(Element reference) throws XadesVerificationException { 
		
		// One builder serves every query in this call; withRoot and withPath are set again before
		// each build.
		XPathBuilder xpath = XPathBuilder.newBuilder(new XAdESNamespaceContext());
		RevocationResult result;
				
		// The presence test searches at any depth, but the value is read from the direct
		// CRLIdentifier/Number path. Without a number, the RevocationInfo carries only its type
		// and no number reason is added.
		if(reference.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "Number").getLength()>0) {
			String id =xpath.withRoot(reference).withPath("./etsi:CRLIdentifier/etsi:Number").build().item(0).getTextContent();			
			result = new RevocationResult(new RevocationInfo(id, RevocationType.CRL));
			result.add(XadesUtils.compare(false, id.isEmpty(), VerifierReason.CRL_NUMBER_INVALID));
			
		}else {
			result = new RevocationResult(new RevocationInfo(RevocationType.CRL));
		}
		
		// Issuer and IssueTime are read without a presence check, unlike Number.
		String issuer = xpath.withRoot(reference).withPath("./etsi:CRLIdentifier/etsi:Issuer").build().item(0).getTextContent();
		result.add(XadesUtils.compare(false, issuer.isEmpty(), VerifierReason.REVOCATION_ISSUER_INVALID));
		
		
		String time = xpath.withRoot(reference).withPath("./etsi:CRLIdentifier/etsi:IssueTime").build().item(0).getTextContent();
		result.add(XadesUtils.compare(false, time.isEmpty(), VerifierReason.REVOCATION_TIME_INVALID));
		
		result.addAll(verifyDigest(reference));
		
		return result;

		
	}
	


	@Override
	public X509Certificate[] arrayForCRL(X509Certificate[] x509Certificates) {
		return x509Certificates;
	}


	@Override
	public void verifyOCSPReferences(X509Certificate[] certificates, Element ocspRefs, XAdESResult result)
			throws XadesVerificationException {
		
		NodeList listOfOCSPRef = ocspRefs.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "OCSPRef");

		
		for(int i =0; i<listOfOCSPRef.getLength(); i++) {
			Element refs =(Element)listOfOCSPRef.item(i);
			RevocationResult eachResult = verifyOCSPReference(refs);
			result.addRevocationResult(eachResult);
		}
		
	}


	public RevocationResult verifyOCSPReference(Element reference)throws XadesVerificationException { 

		XPathBuilder xpath = XPathBuilder.newBuilder(new XAdESNamespaceContext());	
		
		String identifier = xpath.withRoot(reference).withPath("./etsi:OCSPIdentifier/etsi:ResponderID/*").build().item(0).getTextContent();
		
		RevocationResult result = new RevocationResult(new RevocationInfo(identifier, RevocationType.OCSP));		
		result.add(XadesUtils.compare(identifier.isEmpty(), false, VerifierReason.OCSP_RESPONDERID_INVALID));
		
		String time = xpath.withRoot(reference).withPath("./etsi:OCSPIdentifier/etsi:ProducedAt").build().item(0).getTextContent();
		result.add(XadesUtils.compare(time.isEmpty(), false, VerifierReason.REVOCATION_TIME_INVALID));
	
		result.addAll(verifyDigest(reference));
 
		return result;
		
	}

	@Override
	public X509Certificate[] arrayForOCSP(X509Certificate[] x509Certificates) {
		return x509Certificates;
	}
	
	
	/**
	 * Returns exactly two reasons, the digest value check first and the digest method check
	 * second.
	 */
	public List<VerifierReason> verifyDigest(Element reference) throws XadesVerificationException{
		List<VerifierReason> result = new ArrayList<VerifierReason>();

		XPathBuilder xpath = XPathBuilder.newBuilder(new XAdESNamespaceContext());
		
		String digest =  xpath.withRoot(reference).withPath("./etsi:DigestAlgAndValue/ds:DigestValue").build().item(0).getTextContent();
		result.add(XadesUtils.compare(false, digest.isEmpty(), VerifierReason.DIGEST_VALUE_INVALID));			
		
		// The algorithm is read by attribute position, not by name, so this relies on Algorithm
		// being the first entry in the DOM attribute map of DigestMethod.
		String digestMEthod =  xpath.withRoot(reference).withPath("./etsi:DigestAlgAndValue/ds:DigestMethod").build().item(0).getAttributes().item(0).getNodeValue();
		result.add(XadesUtils.compare(false, digestMEthod.isEmpty(), VerifierReason.DIGEST_METHOD_INVALID));		
		
		return result;		 
	}

	
	
}
