/*
 * Builds on Xades_X by embedding the validation material in the signature. generate lets the
 * wrapped Xades_X build the signature and reads the certificates from the first ds:X509Data. Under
 * UnsignedSignatureProperties it appends a CertificateValues element with each certificate Base64
 * encoded. After that comes a RevocationValues element holding the CRL and OCSP responses carried
 * in the XadesData. Unlike the lower levels, it returns the bare Document rather than XadesData,
 * and being abstract it is used through a subclass.
 */
package com.elreno.component.xadesxl;

import com.elreno.component.xadesx.Xades_X;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesc.services.CRLResponse;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.utils.XadesCUtils;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class Xades_XL<T> implements XAdES<Document, T> {
	private Log log = LogFactory.getLog(this.getClass());
	private final Xades_X<T> xadesx;

	public Xades_XL(Xades_X<T> xadesx) {
		this.xadesx = xadesx;
	}

	@Override
	public Document generate(Signer_Parameters<T> toSign) throws XadesException {
		log.info("Generating a XADES-XL");
		// This call supplies both the document and the CRL and OCSP responses that are read later
		// from data.
		XadesData data = this.getXadesx().generate(toSign);
		Element x509Data = (Element) data.getDocument().getDocumentElement()
				.getElementsByTagName("ds:X509Data").item(0);
		// Only ds:X509Certificate descendants of the first ds:X509Data are passed on; any other
		// X509Data element is not read.
		X509Certificate[] certificates = XadesCUtils.retrieveCertsFrom(
				x509Data.getElementsByTagName("ds:X509Certificate"));
		Element unsignedSignatureProperties = (Element) data.getDocument().getDocumentElement()
				.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
		Element certificatevalues = this.XADESCertificateValues(data.getDocument(), certificates);
		Element revocationValues = this.XADESRevocationValues(data.getDocument(), data);
		// These are appended after the SigAndRefsTimeStamp that Xades_X already placed there, with
		// CertificateValues before RevocationValues.
		unsignedSignatureProperties.appendChild(certificatevalues);
		unsignedSignatureProperties.appendChild(revocationValues);
		log.info("XAdES-XL finished");
		return data.getDocument();
	}
	
	@Override
	public Document counterSign(Signer_Parameters<Document> signer) throws XadesException
	{
		return this.getXadesx().counterSign(signer);
	}

	/**
	 * Adds one EncapsulatedX509Certificate per array entry, in array order, and an empty array
	 * yields an empty CertificateValues. Each Id is a prefix plus System.nanoTime, so
	 * CertificateValuesID with 123456789 gives CertificateValuesID123456789.
	 */
	public Element XADESCertificateValues(Document document, X509Certificate[] certificates) throws XadesException{
		Element certificateValues = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "CertificateValues").build();
		certificateValues.setAttribute("Id", "CertificateValuesID" + Long.toString(System.nanoTime()));
		for(int i = 0 ; i < certificates.length ; i++){
			certificateValues.appendChild(this.XADESEncapsulatedX509Certificate(document, certificates[i] ));
		}
		return certificateValues;
	}

	public Element XADESEncapsulatedX509Certificate(Document document, X509Certificate certificate) throws XadesException{
		Element encapsulatedX509Certificate = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "EncapsulatedX509Certificate").build();
		encapsulatedX509Certificate.setAttribute("Id", "EncapsulatedX509ID" + Long.toString(System.nanoTime()));
		try{
			String encodedCertificate = new String(Base64.encodeBase64(certificate.getEncoded()));
			encapsulatedX509Certificate.appendChild(document.createTextNode(encodedCertificate));
		} catch(CertificateEncodingException e) {
			log.error("Error with certificate, while trying to create EncapsulatedX509Certificate Element", e);
			throw new XadesException("Error with certificate, while trying to create EncapsulatedX509Certificate Element", e);
		} catch(DOMException e) {
			log.error(e.getMessage(), e);
			throw new XadesException(e.getMessage(), e);
		}
		return encapsulatedX509Certificate;
	}

	/**
	 * Wraps one CRLValues and one OCSPValues child, in that order, and adds both even when their
	 * response lists are empty.
	 */
	public Element XADESRevocationValues(Document document, XadesData data){
		Element revocationValues = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "RevocationValues").build();
		revocationValues.setAttribute("Id", "RevocationValuesID" + Long.toString(System.nanoTime()));
		Element crlValues = this.XADESCrlValues(document, data.getCrlResponses());
		revocationValues.appendChild(crlValues);
		Element ocspVlues = this.XADESOcspValues(document, data.getOcspResponses());
		revocationValues.appendChild(ocspVlues);
		return revocationValues;
	}

	/**
	 * The raw bytes of each CRL response become the Base64 text of one EncapsulatedCRLValue, kept
	 * in list order.
	 */
	public Element XADESCrlValues(Document document, List<CRLResponse> crlResponses){
		Element cRLValues = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "CRLValues").build();
		cRLValues.setAttribute("Id", "CRLValuesID" + Long.toString(System.nanoTime()));
		for(int i = 0 ; i < crlResponses.size() ; i++){
			Element encapsulatedCRLValue = ElementBuilder
					.newBuilder(document, Namespaces.XAdES, "EncapsulatedCRLValue").build();
			encapsulatedCRLValue.setAttribute("Id", "CRLValueID" + Long.toString(System.nanoTime()));
			encapsulatedCRLValue.appendChild(document.createTextNode(new String(
					Base64.encodeBase64(crlResponses.get(i).getCrlResponse()))));
			cRLValues.appendChild(encapsulatedCRLValue);
		}
		return cRLValues;
	}

	/**
	 * Same layout as XADESCrlValues, using getResponse from each OCSP response. The debug message
	 * is logged every time this runs.
	 */
	public Element XADESOcspValues(Document document, List<OCSPResponse> ocspResponses){
		log.debug("RevocationValues is OCSP type");
		Element oCSPValues = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "OCSPValues").build();
		oCSPValues.setAttribute("Id", "OCSPValuesID" + Long.toString(System.nanoTime()));
		for(int i = 0 ; i < ocspResponses.size() ; i++){
			Element encapsulatedOCSPValue = ElementBuilder
					.newBuilder(document, Namespaces.XAdES, "EncapsulatedOCSPValue").build();
			encapsulatedOCSPValue.setAttribute("Id", "OCSPValueID" + Long.toString(System.nanoTime()));
			encapsulatedOCSPValue.appendChild(document.createTextNode(new String(
					Base64.encodeBase64(ocspResponses.get(i).getResponse()))));
			oCSPValues.appendChild(encapsulatedOCSPValue);
		}
		return oCSPValues;
	}

	public Xades_X<T> getXadesx() {
		return this.xadesx;
	}

}
