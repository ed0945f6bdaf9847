package com.elreno.component.xadesa.utils;

import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadest.services.TimeStampService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Builds and digests XAdES-A archive timestamps. The byte order produced by extractDigest must
 * match XAdESAVerifier.extractDigest, or timestamps made here will not verify.
 */
public class XAdESAUtils {
	/**
	 * Canonicalizes all nodes in the NodeList from the given position onwards with the method provided.
	 * Returns a byte array, the concatenation of all.
	 */
	public static byte[] getOctetSFrom(NodeList elements, int position,
			String method) throws XadesException {
		// This stays null when position is at or past the end of the list, so an empty selection
		// adds nothing to the caller's concatenation. Example: nodes A, B and C from position 1
		// give canon(B) followed by canon(C).
		byte[] result = null;
		for (int i = position; i < elements.getLength(); i++) {
			result = ArrayUtils.addAll(result, XadesUtils.canonicalize(method,
					elements.item(i)));
		}
		return result;
	}
	
	/**
	 * 
	 * Adds an Archive Timestamp to a received XADES-A and fits it accordingly.
	 */
	public static Document addArchiveTimestamp(TimeStampService stamper,
			Document xadesA, String canonMethod) throws XadesException {
		// The digest is taken from a copy because extractDigest removes counter-signatures from
		// the document it reads. The timestamp is then appended to the original.
		Document xadesCopy = duplicateDom(xadesA);
		// Creates the digest from the document, querying TSA for a timestamp
		byte[] timestamp = stamper.getTimestamp(extractDigest(xadesCopy,
				canonMethod));
		Element unsignedSignatureProperties = (Element) xadesA
				.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
		unsignedSignatureProperties.appendChild(XADESArchiveTimeStamp(xadesA,
				timestamp, canonMethod));
		return xadesA;
	}

	public static Element XADESArchiveTimeStamp(Document Document,
			byte[] tstoken, String canonMethod) {
		// Creates a Archive Timestamp element
		Element archRefsTS = ElementBuilder
				.newBuilder(Document, Namespaces.XAdES, "ArchiveTimeStamp")
				.build();
		
		// Creates a CanonicalizationMethod element
		Element cMethodsigandrefsTS = ElementBuilder
				.newBuilder(Document, Namespaces.XMLDSIG,
						"CanonicalizationMethod").build();
		// The verifier reads the first attribute of the first CanonicalizationMethod as the
		// algorithm, so Algorithm must stay the only attribute here.
		cMethodsigandrefsTS.setAttribute("Algorithm", canonMethod);
		// Appends as child of the ArchiveTimeStamp
		archRefsTS.appendChild(cMethodsigandrefsTS);
		
		// Encapsulated Time Stamp element
		Element eTSsigandrefsTS = ElementBuilder
				.newBuilder(Document, Namespaces.XAdES, "EncapsulatedTimeStamp")
				.build();
		// Appends as child of the ArchiveTimeStamp
		archRefsTS.appendChild(eTSsigandrefsTS);
		// encodeBase64 gives one unchunked line of ASCII, so the platform charset does not change
		// the text.
		String tstokenBase = new String(Base64.encodeBase64(tstoken));
		eTSsigandrefsTS.appendChild(Document.createTextNode(tstokenBase));
		return archRefsTS;
	}

	
	/**
	 * See also com.elreno.component.xadesa.verifier.XAdESAVerifier.extractDigest(Element xadesa, String method)
	 */
	public static byte[] extractDigest(Document signature, String canonMethod)
			throws XadesException {
		Element signedInfo = (Element) signature
				.getElementsByTagName("ds:SignedInfo").item(0);
		// Parts are concatenated in this fixed order: each Reference, SignedInfo, SignatureValue,
		// KeyInfo, the UnsignedSignatureProperties children, then every ds:Object after the first.
		// Tags are matched by their literal prefixes, and a missing element gives null, which
		// fails on use.
		byte[] tsToken = getOctetSFrom(
				signedInfo.getElementsByTagName("ds:Reference"), 0, canonMethod);
		tsToken = ArrayUtils.addAll(tsToken,
				XadesUtils.canonicalize(canonMethod, signedInfo));
		Element signatureValue = (Element) signature
				.getElementsByTagName("ds:SignatureValue").item(0);
		tsToken = ArrayUtils.addAll(tsToken,
				XadesUtils.canonicalize(canonMethod, signatureValue));
		Element keyInfo = (Element) signature.getElementsByTagName("ds:KeyInfo")
				.item(0);
		tsToken = ArrayUtils.addAll(tsToken,
				XadesUtils.canonicalize(canonMethod, keyInfo));
		Element unsignedSignatureProperties = (Element) signature
				.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
		NodeList counterSignatures = unsignedSignatureProperties
				.getElementsByTagName("etsi:CounterSignature");
		// Counter-signatures are collected before removal because the NodeList is live and would
		// shift under the loop. They are removed from the document passed in, not from a copy.
		Set<Element> targetElements = new HashSet<Element>();
		for (int i = 0; i < counterSignatures.getLength(); i++) {
			Element e = (Element) counterSignatures.item(i);
			targetElements.add(e);
		}
		for (Element e : targetElements) {
			e.getParentNode().removeChild(e);
		}
		tsToken = ArrayUtils.addAll(tsToken, getOctetSFrom(
				unsignedSignatureProperties.getChildNodes(), 0, canonMethod));
		NodeList objects = signature.getElementsByTagName("ds:Object");
		tsToken = ArrayUtils.addAll(tsToken,
				getOctetSFrom(objects, 1, canonMethod));
		return tsToken;
	}

	//This method simply duplicates a XML
	private static Document duplicateDom(Document xades)
			throws XadesException {
		try {
			// Namespace awareness keeps namespace URIs on the reparsed copy, and canonicalization
			// depends on them.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			// Serializing and reparsing gives a DOM detached from the input, so edits to the copy
			// leave the caller's document intact, and the copy is whole as it is. Any failure is
			// rethrown as XadesException.
			ByteArrayInputStream bis = new ByteArrayInputStream(
					convertDocumentToByteArray(xades));
			InputSource input = new InputSource(bis);
			Document newXades = builder.parse(input);
			return newXades;
		} catch (Exception e) {
			throw new XadesException(e.getMessage(), e);
		}
	}

	private static Document duplicateXades(Document oldXades, Document newXades)
			throws Exception {
		// Select the root element of the old XAdES
		Element oldRoot = oldXades.getDocumentElement();
		// grab the first child of that root
		Element firstChild = (Element) oldRoot.getFirstChild();
		Node importedChild = newXades.importNode(firstChild, true);
		Element newRoot = newXades.getDocumentElement();
		newRoot.appendChild(importedChild);
		return newXades;
	}

	private static byte[] convertDocumentToByteArray(Document document)
			throws Exception {
		Source source = new DOMSource(document);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Result result = new StreamResult(bos);
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		transformer.transform(source, result);
		return bos.toByteArray();
	}
}
