/*
 * Produces a XAdES-T signature by wrapping a XAdES-BES generator. generate first builds the BES
 * document, then canonicalizes the first ds:SignatureValue element using the BES generator's
 * canonicalization method. It sends those bytes to the timestamp service, Base64-encodes the
 * returned token, and appends an UnsignedProperties subtree that carries the token to the first
 * etsi:QualifyingProperties element. Counter-signing is passed to the BES generator without a
 * timestamp.
 */
package com.elreno.components.xadest;

import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.XAdES_BES;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadest.services.TimeStampService;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Xades_T<T> implements XAdES<Document,T>{

	
	private Log log = LogFactory.getLog(this.getClass());
	// TimeStamp Service
	private final TimeStampService tsService;
	// XAdES-BES generator
	private final XAdES_BES<T> xadesBes;
	
	/**
	 * Constructor
	 * @param tsService
	 * @param xadesBes
	 */
	public Xades_T(TimeStampService tsService, XAdES_BES<T> xadesBes){
		this.tsService=tsService;
		this.xadesBes=xadesBes;

	}
	
	/**
	 * Create UnsignedProperties element, add TimeStamp information
	 */
	public Element XADESUnsignedProperties(Document dom, byte[] tsToken, String method){
		// The elements are nested as UnsignedProperties > UnsignedSignatureProperties >
		// SignatureTimeStamp, with CanonicalizationMethod before EncapsulatedTimeStamp. They are
		// created in dom but the root is not attached here; the caller inserts it.
		log.debug("Creating the UnsignedProperties element");
		// UnSignedProperties
		Element unSignedProperties = ElementBuilder.newBuilder(dom, Namespaces.XAdES, "UnsignedProperties").build();
		
		Element unsignedSignatureProperties = ElementBuilder.newBuilder(dom, Namespaces.XAdES,
				"UnsignedSignatureProperties").build();
		unSignedProperties.appendChild(unsignedSignatureProperties);
		
		log.debug("Creating the SignatureTimeStamp element..");
		// SignatureTimeStamp
		Element signatureTimeStamp = ElementBuilder.newBuilder(dom, Namespaces.XAdES, "SignatureTimeStamp").build();
		unsignedSignatureProperties.appendChild(signatureTimeStamp);
		// Canonicalization 
		Element canTimeStamp = ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "CanonicalizationMethod").build();
		// generate passes the same method it used to canonicalize the timestamped signature value.
		canTimeStamp.setAttribute("Algorithm", method);
		signatureTimeStamp.appendChild(canTimeStamp);
		//EncapsulatedTimeStamp 
		Element encapsulatedTimeStamp = ElementBuilder.newBuilder(dom, Namespaces.XAdES, "EncapsulatedTimeStamp").build();
		signatureTimeStamp.appendChild(encapsulatedTimeStamp);
		// tsToken is already Base64 output, which is plain ASCII, so decoding it with the default
		// charset keeps the same characters.
		String tstokenBase = new String(tsToken);
		encapsulatedTimeStamp.appendChild(dom.createTextNode(tstokenBase));
		return unSignedProperties;
		
	}
	
	@Override
	public Document generate(Signer_Parameters<T> toSign) throws XadesException {
		log.info("Generating a XADES-T");
		// XadesBes 
		Document document = getXadesBes().generate(toSign);
		Element qualifyingProperties;
		Element signatureValue;
		byte[] tsToken;
		
		// Get QualifyingProperties and SignatureValue
		qualifyingProperties =(Element)document.getDocumentElement().getElementsByTagName("etsi:QualifyingProperties").item(0);
		signatureValue=(Element)document.getDocumentElement().getElementsByTagName("ds:SignatureValue").item(0);
		// Canonicalize
		byte[] sigvalueToken = XadesUtils.canonicalize(getXadesBes().getAlgorithms().getMethod(), signatureValue);
		// Get timeStamp
		tsToken = Base64.encodeBase64(getTsService().getTimestamp(sigvalueToken));
		
		// Unsigned Properties element
		Element unsignedProperties = XADESUnsignedProperties(document,tsToken, getXadesBes().getAlgorithms().getMethod());
		// The document is changed in place; the timestamp subtree becomes the last child of
		// QualifyingProperties.
		qualifyingProperties.appendChild(unsignedProperties);
		log.info("XAdES-T finished");
		return document;
	}


	
	
	

	/**
	 * @return the tsService
	 */
	public TimeStampService getTsService() {
		return tsService;
	}

	/**
	 * @return the xadesBes
	 */
	public XAdES_BES<T> getXadesBes() {
		return xadesBes;
	}

	@Override
	public Document counterSign(Signer_Parameters<Document> signer)
			throws XadesException {

		// The counter-signature gets no timestamp; the result is exactly what the BES generator
		// returns.
		return getXadesBes().counterSign(signer);
	}

}
