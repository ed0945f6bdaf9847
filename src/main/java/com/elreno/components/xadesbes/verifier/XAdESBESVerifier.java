package com.elreno.components.xadesbes.verifier;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.CertificateInfo;
import com.elreno.components.xadesinterface.verifier.CertificateResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.Init;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract class that provides a set of common methods to be used in the
 * validation process. These methods can be used in all the primitives
 * verifiers.
 * 
 */
public abstract class XAdESBESVerifier<T, R> implements XAdESVerifier<T, R> {
	// Log
	private Log					log	= LogFactory.getLog(getClass());

	private final VerifierProvider<VerifierResponse>	verifierProvider;

	/**
	 * The MessageDigest with the algorithm to use in all digest operations
	 * along the XAdES validation
	 */
	private final MessageDigest					mdAll;

	// the source of the MessageDigest algorithm;
	private final HashAlgorithms					algorithm;

	// the namespace context
	private final XAdESNamespaceContext				context;

	public XAdESBESVerifier(VerifierProvider<VerifierResponse> verifierProvider,
			HashAlgorithms algorithm) throws XadesVerificationException {
		this.verifierProvider = verifierProvider;
		this.algorithm = algorithm;
		context = new XAdESNamespaceContext();
		Init.init();
		try {
			mdAll = MessageDigest.getInstance(algorithm.getAlgortihm());
		} catch (NoSuchAlgorithmException e) {
			log.error("No algorithm found in digest method", e);
			throw new XadesVerificationException(e.getMessage(), e);
		}
	}

	public abstract Element selectSignature(final Document xades)
			throws XadesVerificationException;

	/**
	 * Evaluates whether the SignedProperties type attribute is the same as the
	 * right types reference ('http://uri.etsi.org/01903#SignedProperties')
	 * 
	 * @param reference
	 *            - the reference of SignedProperties from where to get its type
	 * @return a {@link VerifierReason} resulting from the comparison, with
	 *         {@code VerifierReason.REFERENCE_TYPE_INVALID} when the types are
	 *         different
	 */
	public VerifierReason isSignedPropertiesTypeValid(final Element reference) {
		final String rightType = "http://uri.etsi.org/01903#SignedProperties";
		final String refType = reference.getAttribute("Type");
		return XadesUtils.compare(refType, rightType,
				VerifierReason.REFERENCE_TYPE_INVALID);
	}

	/**
	 * Evaluates whether the reference to the SignedProperties or the SignedData
	 * is valid.
	 * 
	 * @param SignedData
	 *            - the SignedProperties to be compared with the reference or a
	 *            SignedData
	 * @param reference
	 *            - the reference of the SignedProperties or SignedData to be
	 *            compared with the element given as first argument
	 * @return a {@code BasicResult} with the results of all the reference
	 *         validation
	 * @throws XadesException
	 *             Thrown if an error occurs during the provided data transform
	 *             in {@link XAdESBESVerifier#transform(Node, NodeList)} method
	 */
	public BasicResult isReferenceValid(final Element SignedData,
			final Element reference) throws XadesException,
			XadesVerificationException {
		log.debug("Validating SignedData Reference");
		Preconditions.checkArgument(SignedData != null,
				"Element SignedData cannot be null");
		Preconditions.checkArgument(reference != null,
				"Element Reference cannot be null");

		BasicResult result = new BasicResult(
				reference.getAttribute("Id"));
		final String obtained = reference
				.getAttribute("URI");
		final String expected = "#"
				+ SignedData.getAttribute("Id");
		result.add(XadesUtils.compare(expected, obtained,
				VerifierReason.REFERENCE_URI_INVALID));

		NodeList transforms = XPathBuilder.newBuilder(getContext())
				.withRoot(reference).withPath("./ds:Transforms/ds:Transform")
				.build();

		result.add(isReferenceDigestValid(transform(SignedData, transforms),
				reference));

		return result;
	}

	/**
	 * Evaluates if the produced value to the SignedProperties or data to isSigned
	 * is valid.
	 * 
	 * @param value
	 *            - the bytes of the data
	 * @param reference
	 *            - the Reference to where the generated digest will be compared
	 * @return a {@link VerifierReason} resulting from the comparison, with
	 *         {@code VerifierReason.DIGEST_VALUE_INVALID} when the digest's
	 *         are different
	 * @throws XadesException
	 *             Thrown by the verification API
	 * @throws XadesVerificationException
	 *             Thrown if the DigestValue element cannot be retrieved
	 */
	public VerifierReason isReferenceDigestValid(final byte[] value,
			final Element reference) throws XadesException,
			XadesVerificationException {
		log.debug("Validating Data Reference");
		Preconditions.checkArgument(value != null,
				"Element digestValue cannot be null");
		Preconditions.checkArgument(reference != null,
				"Element reference cannot be null");

		final String generateDigestValue = new String(
				Base64.encodeBase64(mdAll.digest(value)));
		final String referenceDigestValue = XPathBuilder.newBuilder(getContext())
				.selectChild("ds:DigestValue").withRoot(reference)
				.build().item(0).getTextContent();
		return XadesUtils.compare(generateDigestValue, referenceDigestValue,
				VerifierReason.DIGEST_VALUE_INVALID);

	}

	/**
	 * This method evaluates if the signing time value is older than the current
	 * time
	 * 
	 * @param signingTime
	 *            - the element to get the signing time date
	 * @param format
	 *            - the format use to parse the time to {@code Date}
	 * @return a {@link VerifierReason} resulting from the evaluation, with
	 *         {@code VerifierReason.SIGNING_TIME_INVALID} when the signing
	 *         time is not older than the current time
	 * @throws XadesVerificationException
	 *             XadesVerificationException will be launched in case of a
	 *             {@code ParseException} attempting to parse the signing time
	 *             with the given {@code format}
	 */
	public VerifierReason isSigningTimeValid(final Element signingTime,
			final String format) throws XadesVerificationException {
		final String time = signingTime.getTextContent();
		Date signingDate;
		try {
			SimpleDateFormat parser = new SimpleDateFormat(format);
			// The signing time is written in UTC
			parser.setTimeZone(TimeZone.getTimeZone("UTC"));
			signingDate = parser.parse(time);
		} catch (ParseException e) {
			throw new XadesVerificationException(e.getMessage(), e);
		}
		return XadesUtils.isCurrentOlderThen(signingDate,
				VerifierReason.SIGNING_TIME_INVALID);
	}

	/**
	 * Method used to evaluate both Signing Certificate and Signed Data
	 * Certificate information
	 * 
	 * @param x509Certificate
	 *            the X509 certificate
	 * @param certificate
	 *            the element that will be mapped to the X509 certificate
	 *            that allows to validate its content
	 * @return a {@link CertificateResult} with the results of all certificate
	 *         validations
	 * @throws XadesVerificationException
	 *             Thrown if attempts to parse SignedProperties elements fail
	 */
	public CertificateResult isCerificateValid(
			final X509Certificate x509Certificate, final Element certificate)
			throws XadesVerificationException {
		log.debug("Validating Signing Certificate");
		Preconditions.checkArgument(x509Certificate != null,
				"Certificate cannot be null");
		Preconditions.checkArgument(certificate != null,
				"Element SigningCertificate cannot be null");

		final XPathBuilder xpath = XPathBuilder.newBuilder(getContext());
		List<VerifierReason> listOf = new ArrayList<VerifierReason>();

		final String sigCertSerialNumber = xpath
				.withPath("./etsi:IssuerSerial/ds:X509SerialNumber")
				.withRoot(certificate).build().item(0).getTextContent();
		final String x509SerialNumber = x509Certificate.getSerialNumber()
				.toString();
		listOf.add(XadesUtils.compare(sigCertSerialNumber, x509SerialNumber,
				VerifierReason.CERT_SERIAL_INVALID));

		final String sigCertIssuerName = xpath
				.withPath("./etsi:IssuerSerial/ds:X509IssuerName").withRoot(certificate)
				.build().item(0).getTextContent();
		final String x509IssuerName = x509Certificate.getIssuerX500Principal()
				.getName();
		listOf.add(XadesUtils.compare(XadesUtils.normalize(sigCertIssuerName),
				XadesUtils.normalize(x509IssuerName),
				VerifierReason.CERT_ISSUER_INVALID));

		final String sigCertDigestValue = xpath
				.withPath("./etsi:CertDigest/ds:DigestValue").withRoot(certificate)
				.build().item(0).getTextContent();
		final String digestedX509 = digest(x509Certificate);
		listOf.add(XadesUtils.compare(sigCertDigestValue, digestedX509,
				VerifierReason.CERT_DIGEST_INVALID));

		CertificateResult result = new CertificateResult(new CertificateInfo(
				x509Certificate.getSubjectDN().getName()));
		result.addAll(listOf);

		return result;
	}

	/**
	 * @param signature
	 *            - the signature element to get the signature value
	 * @param key
	 *            - the key to validate (usually it should be retrieve from the
	 *            certificate)
	 * @return a VerifierReason resulting from the comparison, with
	 *         {@code VerifierReason.SIGNATURE_VALUE_INVALID} when the
	 *         verifier library reports the signature value as invalid
	 * @throws XadesVerificationException
	 * @throws XadesException
	 * 
	 * @see XAdESVerifier#verify
	 */
	public VerifierReason isSignatureValueValid(final Element signature,
			final PublicKey key) throws XadesVerificationException,
			XadesException {

		XPathBuilder xpath = XPathBuilder.newBuilder(getContext());
		final Element signedInfo = (Element) xpath
				.selectChild("ds:SignedInfo").withRoot(signature)
				.build().item(0);
		final NodeList methods = xpath
				.selectChild("ds:CanonicalizationMethod").withRoot(signedInfo)
				.build();
		final Element sigValue = (Element) xpath
				.selectChild("ds:SignatureValue")
				.withRoot(signature).build().item(0);
		final byte[] signedInfoDigest = transform(signedInfo, methods);

		VerifierResponse response = getVerifierProvider().validate(
				Base64.decodeBase64(sigValue.getTextContent()),
				signedInfoDigest, key);

		return XadesUtils.compare(true, response.isResult(),
				VerifierReason.SIGNATURE_VALUE_INVALID);
	}

	/**
	 * Method is responsible for digesting the content of an X509 certificate
	 * using the internal digest algorithm.
	 * 
	 * @param certificate
	 *            - certificate the certificate to be digested
	 * @return the digest value encoded in Base64
	 * @throws XadesVerificationException
	 *             Thrown if a problem occurs with the X509 certificate content
	 */
	public String digest(final Certificate certificate)
			throws XadesVerificationException {
		String digestedX509 = null;
		try {
			digestedX509 = new String(Base64.encodeBase64(getMdAll().digest(
					certificate.getEncoded())));
		} catch (CertificateEncodingException e) {
			log.error("Error with certificate", e);
			throw new XadesVerificationException("Error with certificate", e);
		}
		return digestedX509;
	}

	/**
	 * Method is responsible for canonicalizing the given data with the
	 * algorithm of the first element of the given transformations.
	 * 
	 * @param data
	 *            - the node that exists before the signature property element
	 *            (e.g. XML data)
	 * @param transforms
	 *            - the transformations whose first algorithm is applied to
	 *            the data
	 * @return the canonicalized bytes of the data
	 * @throws XadesException
	 *             - thrown in {@link XadesUtils#canonicalize(String, Node)}
	 */
	public byte[] transform(final Node data, final NodeList transforms)
			throws XadesException {
		Preconditions.checkArgument(data != null,
				"Element data cannot be null");
		Preconditions.checkArgument(transforms != null,
				"List of Transform Elements cannot be null");
		Preconditions.checkArgument(transforms.getLength() > 0,
				"List of Transforms cannot be empty");
		log.debug("Generating transform of Element");
		final String canMethod = transforms.item(0).getAttributes()
				.getNamedItem("Algorithm").getNodeValue();
		return XadesUtils.canonicalize(canMethod, data);
	}

	/**
	 * Method is responsible for get the internal value of a MessageDigest
	 * 
	 * @return the message digest
	 */
	public MessageDigest getMdAll() {
		return mdAll;
	}

	public VerifierProvider<VerifierResponse> getVerifierProvider() {
		return verifierProvider;
	}

	public HashAlgorithms getAlgorithm() {
		return algorithm;
	}

	public XAdESNamespaceContext getContext() {
		return context;
	}

}
