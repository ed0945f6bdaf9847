/*
 * Sends a signed XAdES document to a DSS verify service and returns the signature it gets back,
 * optionally handing that result to a long-term preservation service. sign unmarshals the DOM into
 * a SignatureType with the shared JAXBContext, wraps it inline in a VerifyRequest and calls the
 * service. On a Success result major it wraps the optional outputs as a new Signature element and
 * marshals that back to a DOM. Any other result, and JAXB or transformer failures, are rethrown as
 * XAdESClientCCCException.
 */
package com.elreno.projects.ccc.xadesclient.services;

import com.elreno.project.ccc.Mappers.DSSPrefixMapper;
import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oasis.names.tc.dss._1_0.core.schema.DocumentType;
import oasis.names.tc.dss._1_0.core.schema.InlineXMLType;
import oasis.names.tc.dss._1_0.core.schema.InputDocuments;
import oasis.names.tc.dss._1_0.core.schema.ResponseBaseType;
import oasis.names.tc.dss._1_0.core.schema.VerifyRequest;

import org.w3._2000._09.xmldsig.ObjectFactory;
import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import pt.nortenex.ccc.longterm.preservation.LTPPersistService;
import pt.nortenex.ccc.longterm.preservation.LongtermPreservationRequest;
import pt.nortenex.ccc.sccc.services.dssservice.IDSSServiceOasis;

/**
 * 
 * Implementation to interact with DSS services using CXF 
 * 
 *
 */
public final class DSS_Service_CXF implements DSS_Service<Document>
{
	/**
	 * Compared with the response's result major by exact string equality; any other value,
	 * including a null major, is treated as failure.
	 */
	private static final String RESPONSE_SUCCESS_URI = "urn:oasis:names:tc:dss:1.0:resultmajor:Success";
	
	private final IDSSServiceOasis service;
	private final LTPPersistService ltpPersistService;
	private final JAXBContext jaxbContext;

	/**
	 * 
	 * Create a new instance 
	 * 
	 * @param service dss service
	 * @param jaxbContext jaxb context
	 * @param ltpPersistService LTP persist service
	 */
	public DSS_Service_CXF(IDSSServiceOasis service, 
			JAXBContext jaxbContext,
			LTPPersistService ltpPersistService)
	{
		this.service = service;
		this.jaxbContext = jaxbContext;
		this.ltpPersistService = ltpPersistService;
	}

	@Override
	public Document sign(final Document xades,
			final int numberOfYearsToPersist)
			throws XAdESClientCCCException {

		// The input DOM must hold an element the JAXB context maps to a Signature. Because
		// unmarshalling casts without checking, a different value type only fails with a
		// ClassCastException when its value is passed on below.
		JAXBElement<SignatureType> signature = this
				.unmarshalling(xades);

		VerifyRequest signRequest = this.requestWrapper(signature.getValue());

		ResponseBaseType response = service.verify(signRequest);

		if (response.getResult().getResultMajor() != null
				&& response.getResult().getResultMajor()
						.equals(RESPONSE_SUCCESS_URI)) {

			// The response's optional outputs are used as the content of a new Signature element,
			// so the returned document holds the service's signature and not the input one.
			JAXBElement<SignatureType> xadesa = new ObjectFactory()
					.createSignature(response.getOptionalOutputs());

			Document xadesA = this.marshalling(xadesa);
			
			// Zero or negative years skip preservation; with 5, the serialized XAdES is sent with
			// 5 preservation years. An exception from persistXAdESLongterm propagates, so the
			// document is then not returned.
			if ( numberOfYearsToPersist > 0)
			{
				pt.nortenex.ccc.longterm.preservation.ObjectFactory objFactory = 
						new pt.nortenex.ccc.longterm.preservation.ObjectFactory();
				LongtermPreservationRequest ltpRequest = objFactory.createLongtermPreservationRequest();
				ltpRequest.setXades(domToByteArray(xadesA));
				ltpRequest.setPreservationYears(numberOfYearsToPersist);
				ltpPersistService.persistXAdESLongterm(ltpRequest);
			}

			return xadesA;
		} else {
			// The result message is optional; without it the major code is the reason
			throw new XAdESClientCCCException(response.getResult().getResultMessage() == null
					? response.getResult().getResultMajor() : response.getResult().getResultMessage().getValue());
		}
		
	}
	
	/**
	 * Builds a minimal verify request: the signature goes inline as the single input document, and
	 * no optional inputs are set.
	 */
	public VerifyRequest requestWrapper(SignatureType signature) {
		InlineXMLType inlineXML = new InlineXMLType();
		inlineXML.setSignature(signature);

		DocumentType document = new DocumentType();
		document.setInlineXML(inlineXML);

		InputDocuments input = new InputDocuments();
		input.setDocument(document);

		VerifyRequest signRequest = new VerifyRequest();
		signRequest.setInputDocuments(input);

		return signRequest;

	}
	
	/**
	 * 
	 * @param sigElement Receives the SignatureType Element
	 * @return
	 * @throws XAdESClientCCCException 
	 */
	public <T> Document marshalling(
			JAXBElement<T> sigElement) throws XAdESClientCCCException {
		Document document = null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			document = builder.newDocument();
			Marshaller marshaller = jaxbContext.createMarshaller();
			// This property name belongs to the JAXB reference implementation. Another provider
			// may reject it with a PropertyException, which is a JAXBException and lands in the
			// second catch.
			marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", new DSSPrefixMapper());
			marshaller.marshal(sigElement, document);
			return document;

		} catch (ParserConfigurationException e) {
			throw new XAdESClientCCCException("Error while trying initialize XAdES Document", e);
		}
		catch (JAXBException e) {
			throw new XAdESClientCCCException("Error while trying marshal JAXB Element", e);
		}
	}

	/**
	 * 
	 * @param signature
	 * @return Signature Type Element
	 * @throws XAdESClientCCCException 
	 */
	public <T> JAXBElement<T> unmarshalling(Node signature) throws XAdESClientCCCException {
		Unmarshaller unmarshaller;
		JAXBElement<T> sigElement;

		try {
			unmarshaller = jaxbContext.createUnmarshaller();
			// A root that is not a JAXBElement fails here with a ClassCastException. A JAXBElement
			// holding the wrong value type only fails later, at the caller.
			sigElement = (JAXBElement) unmarshaller.unmarshal(signature);
		} catch (JAXBException e) {
			throw new XAdESClientCCCException("Error while trying marshal JAXB Element", e);
		}

		return sigElement;
	}

	/**
	 * @return the jaxbContext
	 */
	public JAXBContext getJaxbContext() {
		return jaxbContext;
	}

	/**
	 * @return the service
	 */
	public IDSSServiceOasis getService() {
		return service;
	}

	/**
	 * @return the ltpPersistService
	 */
	public LTPPersistService getLtpPersistService() {
		return ltpPersistService;
	}
	
	private byte[] domToByteArray(final Document doc)
			throws XAdESClientCCCException {
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		try {
			// A default identity transformer serializes the whole DOM to bytes for the
			// preservation request; on failure only the exception message is kept.
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(bos);
			transformer.transform(source, result);
			final byte[] array = bos.toByteArray();

			return array;
		} catch (TransformerException e) {
			throw new XAdESClientCCCException(e.getMessage());
		}
	}

	
}
