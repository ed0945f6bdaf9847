/*
 * Converts between JAXB elements and W3C DOM trees: marshalling writes a JAXBElement into a
 * freshly built empty Document using the given context path and namespace prefix mapper, and
 * unmarshalling reads a DOM node back into a JAXBElement. Each call builds a new JAXBContext from
 * the context path string, so calls share no state.
 */
package com.elreno.project.ccc.utils;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CCCMarshaller 
{
	/**
	 * Context paths callers can pass as jaxContext, one for the attribute messages and one for XML
	 * signature types.
	 */
	public final static String JAXB_ATTRIBUTES_CONTEXT = "pt.nortenex.ccc.commons.messages.attribute";
	public final static String JAXB_XMLDSIG_CONTEXT = "org.w3._2000._09.xmldsig";
	
	public static <T> Document marshalling(JAXBElement<T> sigElement,
			String jaxContext, NamespacePrefixMapper mapper)
			throws ParserConfigurationException, JAXBException
	{
		JAXBContext jaxbContext = JAXBContext.newInstance(jaxContext);
		DocumentBuilder builder = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder();
		Document document = builder.newDocument();
		Marshaller marshaller = jaxbContext.createMarshaller();
		// This property name is specific to the JAXB reference implementation, and a marshaller
		// that does not recognise it throws PropertyException, a JAXBException.
		marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper",
				mapper);
		marshaller.marshal(sigElement, document);
		return document;
	}
	
	public static <T> JAXBElement<T> unmarshalling(Node document, String jaxContext) throws JAXBException
	{
		JAXBContext jaxbContext = JAXBContext.newInstance(jaxContext);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// The cast is not checked against T, and if the unmarshalled result is not a JAXBElement
		// at all it fails here with ClassCastException.
		@SuppressWarnings("unchecked")
		JAXBElement<T> xadesaElement = (JAXBElement<T>) unmarshaller.unmarshal(document);
		return xadesaElement;
	}
}
