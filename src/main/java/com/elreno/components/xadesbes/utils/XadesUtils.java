/*
 * Static helpers for the XAdES code: canonicalizing nodes or XML bytes with Apache Santuario,
 * decoding Base64 certificates, creating, serializing and re-parsing DOM documents, comparing
 * values into VerifierReason results, and stripping whitespace. Checked library exceptions are
 * wrapped in XadesException, and null arguments fail through Guava Preconditions with
 * IllegalArgumentException.
 */
package com.elreno.components.xadesbes.utils;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.verifier.VerifierReason;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XadesUtils {
	/**
	 * The log.
	 */
	private static Log log = LogFactory.getLog(XadesUtils.class);

	/**
	 * @param canonicalizerAlgorithm
	 *            {@link String}
	 * @param toCanocalize
	 *            {@link Node}
	 * @return {@link byte[]}
	 * @throws XadesException
	 */
	public static byte[] canonicalize(String canonicalizerAlgorithm,
			Node toCanocalize) throws XadesException {
		// pre-conditions
		Preconditions.checkArgument(toCanocalize != null,
				"Element to Canonicalize cannot be null");
		// The node is checked before the algorithm, so when both are null the message names the
		// node.
		Preconditions.checkArgument(canonicalizerAlgorithm != null,
				"Canonicalizer Algorithm is not valid");
		byte[] toReturn = null;
		try {
			// The algorithm string is a canonicalization URI; an unregistered one raises
			// InvalidCanonicalizerException, which is logged and wrapped below.
			Canonicalizer canonicalizer = Canonicalizer
					.getInstance(canonicalizerAlgorithm);
			toReturn = canonicalizer.canonicalizeSubtree(toCanocalize);
		} catch (InvalidCanonicalizerException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		} catch (CanonicalizationException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		}
		return toReturn;
	}

	/**
	 * @param canonicalizerAlgorithm
	 *            {@link String}
	 * @param toCanocalize
	 *            {@link byte[]}
	 * @return {@link byte[]}
	 * @throws XadesException
	 */
	public static byte[] canonicalize(String canonicalizerAlgorithm,
			byte[] toCanocalize) throws XadesException {
		// pre-conditions
		Preconditions.checkArgument(toCanocalize != null,
				"Digest to Canonicalize cannot be null");
		Preconditions.checkArgument(canonicalizerAlgorithm != null,
				"Canonicalizer Algorithm is not valid");
		byte[] toReturn = null;
		try {
			Canonicalizer canonicalizer = Canonicalizer
					.getInstance(canonicalizerAlgorithm);
			// Here the input is XML bytes that the canonicalizer parses first, hence the parser,
			// I/O and SAX exceptions caught below, each logged and rethrown as XadesException.
			toReturn = canonicalizer.canonicalize(toCanocalize);
		} catch (InvalidCanonicalizerException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		} catch (CanonicalizationException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		} catch (SAXException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		}
		return toReturn;
	}

	public static X509Certificate decodeX509(String encodedX509)
			throws XadesException {
		log.debug("Reconstructing the Certificates");
		X509Certificate certificate = null;
		try {
			CertificateFactory factory = CertificateFactory
					.getInstance("X.509");
			// The string is Base64 text; the decoded bytes are what the X.509 factory reads.
			ByteArrayInputStream bais = new ByteArrayInputStream(
					Base64.decodeBase64(encodedX509));
			// Unreadable certificate bytes surface as CertificateException and are rethrown as
			// XadesException.
			certificate = (X509Certificate) factory.generateCertificate(bais);
		} catch (CertificateException e) {
			log.error("Error with certificate ", e);
			throw new XadesException("Error with certificate ", e);
		}
		return certificate;
	}

	public static Document buildDom() throws XadesException {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// Namespace awareness matches parser(), so both helpers build from equally configured
		// factories.
		documentBuilderFactory.setNamespaceAware(true);
		DocumentBuilder domBuilder = null;

		try {
			domBuilder = documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			log.error("Error while creating xml structure, document.", e); //$NON-NLS-1$
			throw new XadesException(e.getMessage(), e);
		}
		// Each call returns a new empty document with no root element; callers append one.
		return domBuilder.newDocument();
	}

	public static String xmlString(Node document) throws TransformerException {
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();
		// With a StringWriter as target the output is characters, so UTF-8 only shows up in the
		// XML declaration.
		trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(document);
		trans.transform(source, result);
		return sw.toString();
	}

	/**
	 * Returns a.equals(b) and logs message at info level when the two differ.
	 */
	public static <K> boolean compare(K a, K b, String message) {
		Preconditions.checkArgument(a != null, "Argument 'a' cannot be null");
		Preconditions.checkArgument(b != null, "Argument 'b' cannot be null");
		boolean areEqual = a.equals(b);
		if (!areEqual) {
			log.info(message);
		}
		return areEqual;
	}

	/**
	 * Returns VERIFIED when a.equals(b), otherwise logs and returns the given reason;
	 * compare("abc", "abd", r) yields r.
	 */
	public static <K> VerifierReason compare(K a, K b, VerifierReason reason) {
		Preconditions.checkArgument(a != null, "Argument 'a' cannot be null");
		Preconditions.checkArgument(b != null, "Argument 'b' cannot be null");
		Preconditions.checkArgument(reason != null,
				"Argument 'reason' cannot be null");
		VerifierReason toReturn = VerifierReason.VERIFIED;
		boolean areEqual = a.equals(b);
		if (!areEqual) {
			log.info(reason.getReason());
			toReturn = reason;
		}
		return toReturn;
	}

	public static VerifierReason isCurrentOlderThen(Date signingDate,
			VerifierReason reason) {
		Preconditions.checkArgument(signingDate != null,
				"Argument 'signingDate' cannot be null");
		Preconditions.checkArgument(reason != null,
				"Argument 'reason' cannot be null");
		Date currentDate = new Date();
		VerifierReason toReturn = VerifierReason.VERIFIED;
		// The comparison is strict: a signingDate equal to or later than the current time, such as
		// one an hour ahead, returns reason.
		boolean areEqual = currentDate.after(signingDate);
		if (!areEqual) {
			log.info(reason.getReason());
			toReturn = reason;
		}
		return toReturn;
	}

	/**
	 * Produces an independent copy by serializing with an identity Transformer and parsing the
	 * output with a namespace-aware builder. Unlike canonicalize, failures here are wrapped
	 * without being logged.
	 */
	public static Document parser(Document document) throws XadesException {
		OutputStream outputStream = new ByteArrayOutputStream();
		Document parsed = null;
		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer = null;
		try {
			transformer = transformerFactory.newTransformer();
		} catch (TransformerConfigurationException e) {
			throw new XadesException(e.getMessage(), e);
		}
		try {
			transformer.transform(new DOMSource(document),
					new StreamResult(outputStream));
		} catch (TransformerException e) {
			throw new XadesException(e.getMessage(), e);
		}
		// The serialized text is decoded and re-encoded with the platform default charset before
		// parsing.
		byte[] bytes = outputStream.toString().getBytes();
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		documentBuilderFactory.setNamespaceAware(true);
		DocumentBuilder documentBuilder = null;
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new XadesException(e.getMessage(), e);
		}

		parsed = documentBuilder.newDocument();
		try {
			parsed = documentBuilder
					.parse(new ByteArrayInputStream(bytes));
		} catch (SAXException e) {
			throw new XadesException(e.getMessage(), e);
		} catch (IOException e) {
			throw new XadesException(e.getMessage(), e);
		}

		return parsed;
	}

	public static String normalize(String value) {
		// Every newline, tab and space is removed, not only those at the ends; trim then drops any
		// remaining leading or trailing control characters such as a carriage return. For example
		// " a b\n" gives "ab", and a null value throws NullPointerException.
		return value.replace("\n", "").replace("\t", "").replace(" ", "").trim();
	}
}
