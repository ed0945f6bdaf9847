/*
 * Extends a signature built by the wrapped Xades_C generator with a SigAndRefsTimeStamp element.
 * generate first lets the wrapped generator build the document. It then canonicalizes four
 * existing elements with the method taken from the BES algorithms and joins the results. The
 * joined bytes go to the timestamp service reached through getXadesC().getXadest(), and the
 * returned token is appended, Base64 encoded, under UnsignedSignatureProperties. Countersigning is
 * passed straight to the wrapped generator.
 */
package com.elreno.component.xadesx;

import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesc.Xades_C;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Xades_X<T> implements XAdES<XadesData, T> {
	private Log log = LogFactory.getLog(this.getClass());
	private final Xades_C<T> xadesc;

	public Xades_X(Xades_C<T> xadesc) {
		this.xadesc = xadesc;
	}

	@Override
	public XadesData generate(Signer_Parameters<T> toSign) throws XadesException {
		log.info("Generating a XADES-X");
		// This call must come first: the elements that extractDigest reads must already be in the
		// document it returns.
		XadesData data = this.xadesc.generate(toSign);
		Document document = data.getDocument();
		String canonMethod = getXadesC().getXadest().getXadesBes().getAlgorithms().getMethod();
		byte[] result = this.getXadesC().getXadest().getTsService().getTimestamp(this.extractDigest(document, canonMethod));
		// The first UnsignedSignatureProperties in document order is used, and the new element
		// goes after the children it already has.
		Element unsignedSignatureProperties = (Element) document
				.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
		unsignedSignatureProperties.appendChild(this.XADESSigAndRefsTimeStamp(document, result, canonMethod));
		log.info("XAdES-X finished");
		return data;
	}

	/**
	 * Builds the bytes to be timestamped by canonicalizing the first ds:SignatureValue,
	 * etsi:SignatureTimeStamp, etsi:CompleteCertificateRefs and etsi:CompleteRevocationRefs, in
	 * that fixed order, and joining them end to end. For example, parts of 3, 5, 7 and 9 bytes
	 * give 24 bytes. XAdESXVerifier.extractDigest repeats this order, so the two must change
	 * together.
	 */
	public byte[] extractDigest(Document document, String canonMethod) throws XadesException {
		Element signatureValue = (Element) document
				.getElementsByTagName("ds:SignatureValue").item(0);
		byte[] tsToken = XadesUtils.canonicalize(canonMethod, signatureValue);
		Element signatureTimeStamp = (Element) document
				.getElementsByTagName("etsi:SignatureTimeStamp").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, signatureTimeStamp));
		Element completeCertificateRefs = (Element) document
				.getElementsByTagName("etsi:CompleteCertificateRefs").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, completeCertificateRefs));
		Element completeRevocationRefs = (Element) document
				.getElementsByTagName("etsi:CompleteRevocationRefs").item(0);
		tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(canonMethod, completeRevocationRefs));
		return tsToken;
	}

	public Element XADESSigAndRefsTimeStamp(Document document, byte[] tstoken, String canonicalizeMethod)
	{
		// The token is stored as Base64 text. The element is returned unattached, with
		// CanonicalizationMethod before EncapsulatedTimeStamp, and the caller appends it.
		String tstokenBase = new String(Base64.encodeBase64(tstoken));
		Element sigandrefsTS = ElementBuilder.newBuilder(document, Namespaces.XAdES, "SigAndRefsTimeStamp").build();
		Element cMethodsigandrefsTS = ElementBuilder
				.newBuilder(document, Namespaces.XMLDSIG, "CanonicalizationMethod").build();

		cMethodsigandrefsTS.setAttribute("Algorithm", canonicalizeMethod);
		sigandrefsTS.appendChild(cMethodsigandrefsTS);
		Element eTSsigandrefsTS = ElementBuilder
				.newBuilder(document, Namespaces.XAdES, "EncapsulatedTimeStamp").build();
		sigandrefsTS.appendChild(eTSsigandrefsTS);
		eTSsigandrefsTS.appendChild(document.createTextNode(tstokenBase));

		return sigandrefsTS;
	}

	public Xades_C<T> getXadesC() {
		return xadesc;
	}

	@Override
	public Document counterSign(Signer_Parameters<Document> signer) throws XadesException
	{
		return this.getXadesC().counterSign(signer);
	}
}
