/*
 * Builds XAdES-BES signatures as DOM documents and counter-signs existing ones, with subclasses
 * supplying the data references through generate_data_references. generate makes the ds:Signature
 * the root of a new document and adds the ds:Object with the qualifying properties. It then
 * appends the SignedProperties reference and the data references to SignedInfo, and fills
 * SignatureValue last. Elements are looked up again by prefixed tag names such as ds:SignedInfo,
 * taking the first match in document order, so the builders must use the ds and etsi prefixes.
 */
package com.elreno.components.xadesbes.impl;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.ReferenceBuilder;
import com.elreno.components.xadesbes.XAdES_BES;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.dom.DOMSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class XAdES_BES_Core<T> extends XAdES_BES<T> {
	private Log log = LogFactory.getLog(getClass());

	public XAdES_BES_Core(SignerProvider signerProvider, Algorithms algorithms)
			throws XadesException {
		super(signerProvider, algorithms);
	}

	/**
	 * Each reference digests its target as it stands when the reference is made, so
	 * SignedProperties is complete before its reference is built. The signature value comes last
	 * so that SignedInfo already holds every reference it covers.
	 */
	public Document generate(Signer_Parameters<T> toSign) throws XadesException {
		log.debug("Generating a XAdES_BES");
		Document dom = XadesUtils.buildDom();
		Element signature = XAdESXMLDSig(dom,
				getSignerProvider().retrieveCertChain(toSign.getAlias()));
		dom.appendChild(signature);
		// XAdESObject receives the signature's Id with a leading "#", so Id "Sig1" is passed as
		// "#Sig1".
		signature.appendChild(new_qualif_object(dom, toSign,
				"#" + signature.getAttribute("Id")));
		Element signedInfo = (Element) dom.getElementsByTagName(
				"ds:SignedInfo").item(0);
		Element signedProps = (Element) dom.getElementsByTagName(
				"etsi:SignedProperties").item(0);
		signedInfo.appendChild(new_sigProps_reference(dom, (Element) new DOMSource(
				signedProps).getNode()));
		// Subclass hook; the references it appends land after the SignedProperties reference in
		// SignedInfo.
		generate_data_references(dom, signedInfo, toSign.getToSign());
		Element signatureValue = (Element) dom.getElementsByTagName(
				"ds:SignatureValue").item(0);
		signatureValue.appendChild(new_signature_value(dom, signedInfo,
				toSign.getAlias()));
		log.debug("XAdES_BES finished");
		return dom;
	}

	/**
	 * The document must already contain etsi:QualifyingProperties, else Preconditions throws
	 * IllegalArgumentException; the same document is changed in place and returned.
	 */
	public Document counterSign(Signer_Parameters<Document> signer)
			throws XadesException {
		log.debug("Counter signing XAdES");
		Document xades = signer.getToSign();
		// validate the xades
		Preconditions
				.checkArgument(
						xades.getElementsByTagName("etsi:QualifyingProperties")
								.item(0) != null,
						"The document to be counter signed must be a XAdES signature");

		// build the xmlDsig that holds the counterSignature
		Element xmldsig = XAdESXMLDSig(xades, getSignerProvider()
				.retrieveCertChain(signer.getAlias()));
		Element countSig = XAdESCounterSignature(xades, xmldsig);
		// add the counter signature to the xades
		new_CounterSignature(xades, countSig);
		// get the SignatureValue to countersign
		Element xadesSigValue = (Element) xades
				.getElementsByTagName("ds:SignatureValue").item(0);
		Element signedInfo = (Element) xmldsig.getElementsByTagName(
				"ds:SignedInfo").item(0);
		// The reference digests the canonical form of the first ds:SignatureValue in the document,
		// under "#" plus its Id attribute, while the counter-signature's own SignedInfo and
		// SignatureValue are searched inside xmldsig only.
		signedInfo.appendChild(new_data_reference(xades, xadesSigValue,
				xadesSigValue.getAttribute("Id")));
		Element sigValue = (Element) xmldsig.getElementsByTagName(
				"ds:SignatureValue").item(0);
		// Signing happens after the reference is appended, so the value covers it.
		sigValue.appendChild(xades.createTextNode(new String(XAdESSign(xades,
				signedInfo, signer.getAlias()))));
		log.debug("Finished counter signing XAdES");
		return xades;
	}

	public Node new_signature_value(Document dom, Element signedInfo,
			String alias) throws XadesException {
		// The bytes from XAdESSign are turned into text with the platform default charset.
		return dom.createTextNode(new String(XAdESSign(dom, signedInfo, alias)));
	}

	/**
	 * When no UnsignedProperties exists, one is created with an empty UnsignedSignatureProperties
	 * and added under the first QualifyingProperties. An existing UnsignedProperties must already
	 * hold an UnsignedSignatureProperties, whose first instance receives the counter-signature.
	 */
	public void new_CounterSignature(Document xades, Element counter_signature) {
		Element unsignedProps = (Element) xades.getElementsByTagName(
				"etsi:UnsignedProperties").item(0);
		if (unsignedProps == null) {
			unsignedProps = new_unsignedSignatureProperties(xades);
			// add it to the qualifying
			Element qualifprops = (Element) xades.getElementsByTagName(
					"etsi:QualifyingProperties").item(0);
			qualifprops.appendChild(unsignedProps);
		}
		unsignedProps
				.getElementsByTagName("etsi:UnsignedSignatureProperties")
				.item(0).appendChild(counter_signature);
	}

	public Element new_unsignedSignatureProperties(Document dom) {
		Element unsignedProperties = XAdESUnsignedProperties(dom);
		unsignedProperties.appendChild(ElementBuilder.newBuilder(dom,
				Namespaces.XAdES, "UnsignedSignatureProperties").build());
		return unsignedProperties;
	}

	/**
	 * Returned unbuilt so callers can add transforms first. The digest covers the bytes exactly as
	 * passed, and the Id uses System.nanoTime, e.g. ReferenceID81234567.
	 */
	protected ReferenceBuilder new_reference(Document dom, byte[] toSign,
			String uri) {
		String b64Digest = new String(XAdESDigest(toSign));
		return (ReferenceBuilder) ReferenceBuilder
				.newBuilder(dom)
				.addDigestMethod(getAlgorithms().getHash().getURI())
				.addDigestValue(b64Digest)
				.withId("ReferenceID" + Long.toString(System.nanoTime()))
				.withURI(uri);
	}

	public abstract void generate_data_references(Document dom,
			Element signedInfo, T data) throws XadesException;

	/**
	 * Digests the canonical form of toRef and names that same canonicalization method as the only
	 * transform, so a verifier repeats the step; uri "SP1" becomes "#SP1".
	 */
	public Element new_data_reference(Document dom, Element toRef, String uri)
			throws XadesException {
		List<String> uris = new ArrayList<String>();
		uris.add(getAlgorithms().getMethod());
		return new_reference(
				dom,
				XAdESCanonicalization(toRef),
				"#" + uri).addTransforms(uris).build();
	}

	/**
	 * No transforms are added, and uri is kept as given, without a leading "#".
	 */
	public Element new_data_reference(Document dom, byte[] toSign, String uri) {
		return new_reference(dom, toSign, uri).build();
	}

	public Element new_sigProps_reference(Document dom, Element sig_properties)
			throws XadesException {
		Element reference = new_data_reference(dom, sig_properties,
				sig_properties.getAttribute("Id"));
		// The XAdES Type URI marks this Reference as the one covering SignedProperties.
		reference.setAttribute("Type", "http://uri.etsi.org/01903#SignedProperties");
		return reference;
	}

	public Element new_data_object(Document dom, String id, Node toSign) {
		return ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "Object")
				.withId(id).addChild(toSign).build();
	}

	/**
	 * SignedSignatureProperties is built from element 0 of the certificate chain for the alias;
	 * the caller appends the returned Object to the signature.
	 */
	public Element new_qualif_object(Document dom, Signer_Parameters<T> toSign,
			String signature_id) throws XadesException {
		Element object = XAdESObject(dom, signature_id);
		// the QualifyingProperties are already built by XAdESObject
		Element qualifProps = (Element) object.getElementsByTagName("etsi:QualifyingProperties").item(0);
		Element sigProps = XAdESSignedProperties(dom);
		qualifProps.appendChild(sigProps);
		Element sigSigProps = XAdESSignedSignatureProperties(dom,
				getSignerProvider().retrieveCertChain(toSign.getAlias())[0]);
		sigProps.appendChild(sigSigProps);
		return object;
	}
}
