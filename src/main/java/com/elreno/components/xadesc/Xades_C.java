package com.elreno.components.xadesc;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.services.CRLResponse;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadest.Xades_T;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.utils.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * XADES-C Abstract class.
 *
 * This class represents the base for any Xades-C Component to be implemented.
 *
 * Wraps a Xades_T instance and implements the XAdES interface.
 *
 * It contains the node creation for the complete certificate and revocation
 * references of the XAdES-C elements.
 */
public abstract class Xades_C<T> implements XAdES<XadesData, T> {

	private Log log = LogFactory.getLog(getClass());

	private ValidationService validationService;
	private Xades_T<T> xadest;

	public Xades_C(Xades_T<T> xadest, ValidationService validationService) {
		this.validationService = validationService;
		this.xadest = xadest;
	}

	/*
	 * Abstract method that creates the ResponderID Element since that is dependent on
	 * the Profiling Implementation
	 */
	public abstract Element XADESResponderID(Document document, OCSPResponse ocspResponse);

	/*
	 * Complete Certificate References
	 */
	public Element XADESCompleteCertificateRefs(Document document, X509Certificate[] certificates, String hashAlgorithm) throws XadesException {
		// Check certificates validity
		if (certificates == null || certificates.length == 0) {
			throw new XadesException("Cannot generate the complete certificate references with array " + Arrays.toString(certificates));
		}

		// Starting the nodes
		Element ccr = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CompleteCertificateRefs").build();
		Element cr = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CertRefs").build();

		// Creating a Cert Reference node for each certificate
		for (int i = 0; i < certificates.length; i++) {
			Element cert = XADESCertReference(document, certificates[i], hashAlgorithm);
			cr.appendChild(cert);
		}

		ccr.appendChild(cr);
		return ccr;
	}

	/*
	 * CERTIFICATE Reference
	 */
	public Element XADESCertReference(Document document, X509Certificate certificate, String hashAlgorithm) throws XadesException {

		// Argument checks
		Preconditions.checkArgument(certificate != null, "The Certificate to be Referenced cannot be null");

		// Creating the base Cert Element
		Element cert = ElementBuilder.newBuilder(document, Namespaces.XAdES, "Cert").build();

		// Setting the Certificate Digest
		Element certDigest = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CertDigest").build();

		Element isSerial = ElementBuilder.newBuilder(document, Namespaces.XAdES, "IssuerSerial").build();

		Element digestMethod = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestMethod").build();
		digestMethod.setAttribute("Algorithm", hashAlgorithm);
		certDigest.appendChild(digestMethod);

		Element digestValue = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestValue").build();
		String dvEncoded;

		try {
			dvEncoded = Base64.encode((xadest.getXadesBes().getMdAll().digest(certificate.getEncoded())));
		} catch (CertificateEncodingException e) {
			log.error("Error while obtaining encoding for the certificate reference", e);
			throw new XadesException("Error while obtaining certificate encoding ", e);
		}

		Element issuerName = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "X509IssuerName").build();
		issuerName.setTextContent(certificate.getIssuerX500Principal().getName());
		isSerial.appendChild(issuerName);

		Element serialNumber = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "X509SerialNumber").build();
		serialNumber.setTextContent(certificate.getSerialNumber().toString());
		isSerial.appendChild(serialNumber);

		digestValue.setTextContent(dvEncoded);
		certDigest.appendChild(digestValue);

		// Appending the Certificate Digest and the Issuer Serial Elements
		cert.appendChild(certDigest);
		cert.appendChild(isSerial);

		// Finishing up creation
		return cert;
	}

	/*
	 * Complete Revocation References
	 */
	public Element XADESCompleteRevocationRefs(Document document, List<CRLResponse> crlResponses, List<OCSPResponse> ocspResponses, String hashAlgorithm) throws XadesException {

		Element crr = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CompleteRevocationRefs").build();

		if (!crlResponses.isEmpty()) {
			Element crlr = XADESCrlRefs(document, crlResponses, hashAlgorithm);
			crr.appendChild(crlr);
		}

		if (!ocspResponses.isEmpty()) {
			Element ocspr = XADESOcspRefs(document, ocspResponses, hashAlgorithm);
			crr.appendChild(ocspr);
		}

		return crr;
	}

	/*
	 * OCSP References creation
	 */
	public Element XADESOcspRefs(Document document, List<OCSPResponse> ocsps, String hashAlgorithm) throws XadesException {

		log.debug("Constructing the complete revocation OCSP references");

		Element ocspRefs = ElementBuilder.newBuilder(document, Namespaces.XAdES, "OCSPRefs").build();

		// Creating a Ocsp Reference node for each OCSP response
		for (int i = 0; i < ocsps.size(); i++) {
			Element ocspRef = XADESOcspRef(document, ocsps.get(i), hashAlgorithm);
			ocspRefs.appendChild(ocspRef);
		}

		return ocspRefs;
	}

	/*
	 * OCSP Reference Creation
	 */
	public Element XADESOcspRef(Document document, OCSPResponse ocspResponse, String hashAlgorithm) throws XadesException {

		// Check methods arguments
		Preconditions.checkArgument(ocspResponse != null, "The given OCSP Response cannot be null");

		// Creating the OCSPRef Node
		Element ocspRef = ElementBuilder.newBuilder(document, Namespaces.XAdES, "OCSPRef").build();

		// Appending OCSPIdentifier to OCSPRef
		ocspRef.appendChild(XADESOCSPIdentifier(document, ocspResponse));

		// Building the digest
		Element digestAlgAndValue = ElementBuilder.newBuilder(document, Namespaces.XAdES, "DigestAlgAndValue").build();

		// Creating the DigestMethod Element to be added to the DigestAlgAndValue
		Element dmethod = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestMethod").build();

		dmethod.setAttribute("Algorithm", hashAlgorithm);

		digestAlgAndValue.appendChild(dmethod);

		// Creating the DigestValue Element
		String ocspBase = Base64.encode(this.xadest.getXadesBes().getMdAll().digest(ocspResponse.getResponse()));

		Element digestValue = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestValue").build();
		digestValue.setTextContent(ocspBase);

		// Adding to DigestAlgAndValue node
		digestAlgAndValue.appendChild(digestValue);

		// Adding digestAlgAndValue to OCSPRef Node
		ocspRef.appendChild(digestAlgAndValue);

		return ocspRef;
	}

	/*
	 * OCSP Identifier Creation
	 */
	public Element XADESOCSPIdentifier(Document document, OCSPResponse ocspResponse) throws XadesException {

		// Creating the OCSPIdentifier Node
		Element ocspIdentifier = ElementBuilder.newBuilder(document, Namespaces.XAdES, "OCSPIdentifier").build();

		// Creating and appending the ResponderID
		Element responderID = XADESResponderID(document, ocspResponse);
		ocspIdentifier.appendChild(responderID);

		// Creating and appending the ProducedAt Node
		Element producedAT = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ProducedAt").build();

		ocspIdentifier.appendChild(producedAT);

		// Setting up the date format for the ProducedAt Element
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		producedAT.setTextContent(format.format(ocspResponse.getProducedTime()));

		return ocspIdentifier;
	}

	/*
	 * CRL References Creation
	 */
	public Element XADESCrlRefs(Document document, List<CRLResponse> crlList, String hashAlgorithm) throws XadesException {

		log.debug("Constructing the complete revocation CRL references");

		Element crlRefs = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CRLRefs").build();

		// Creating each CRL Ref
		for (int i = 0; i < crlList.size(); i++) {
			Element crlRef = XADESCrlRef(document, crlList.get(i), hashAlgorithm);
			crlRefs.appendChild(crlRef);
		}

		return crlRefs;
	}

	/*
	 * CRL Reference Creation
	 */
	public Element XADESCrlRef(Document document, CRLResponse crlResponse, String hashAlgorithm) {

		// Preconditions
		Preconditions.checkArgument(crlResponse != null, "The given CRL Response cannot be null");

		// Creating the CRLRef node
		Element crlRef = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CRLRef").build();

		// DigestAlgAndValue Creation
		Element dAlgValue = ElementBuilder.newBuilder(document, Namespaces.XAdES, "DigestAlgAndValue").build();

		crlRef.appendChild(dAlgValue);

		// Creating the digest method of the CRL
		Element dmethod = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestMethod").build();

		dmethod.setAttribute("Algorithm", hashAlgorithm);

		dAlgValue.appendChild(dmethod);

		// Creating the Element with the digest value from the digested CRL
		String crlDigBase = Base64.encode(this.xadest.getXadesBes().getMdAll().digest(crlResponse.getCrlResponse()));

		Element dvalue = ElementBuilder.newBuilder(document, Namespaces.XMLDSIG, "DigestValue").build();
		dvalue.setTextContent(crlDigBase);

		dAlgValue.appendChild(dvalue);

		Element crlId = XADESCrlIdentifier(document, crlResponse);
		crlRef.appendChild(crlId);

		return crlRef;
	}

	/*
	 * CRL Reference Identifier
	 */
	public Element XADESCrlIdentifier(Document document, CRLResponse crlResponse) {
		Element crlId = ElementBuilder.newBuilder(document, Namespaces.XAdES, "CRLIdentifier").build();

		Element issuer = ElementBuilder.newBuilder(document, Namespaces.XAdES, "Issuer").build();
		issuer.setTextContent(crlResponse.getIssuerDN());
		crlId.appendChild(issuer);

		Element issuerTime = ElementBuilder.newBuilder(document, Namespaces.XAdES, "IssueTime").build();

		// Formatting the date
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		String crlDate = format.format(crlResponse.getCrlDate());

		issuerTime.setTextContent(crlDate);

		crlId.appendChild(issuerTime);

		// Adding the optional Number element that corresponds to the CRL sequential
		// number, if it has it
		if (crlResponse.getCrlNumber() != null) {
			Element number = ElementBuilder.newBuilder(document, Namespaces.XAdES, "Number").build();

			number.setTextContent(crlResponse.getCrlNumber().toString());
			crlId.appendChild(number);
		}

		return crlId;
	}

	public ValidationService getValidationService() {
		return validationService;
	}

	public void setValidationService(ValidationService validationService) {
		this.validationService = validationService;
	}

	public Xades_T<T> getXadest() {
		return xadest;
	}

	public void setXadest(Xades_T<T> xadest) {
		this.xadest = xadest;
	}
}
