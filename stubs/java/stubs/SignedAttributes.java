/*
 * Part of the attribute-supplier stand-in (not part of the product): signs a citizen's attribute
 * as a supplier does, as an att:SignatureAttribute, a ds:Signature whose one ds:Object holds the
 * att:Attribute, made with the JDK's XML-DSig API and the supplier's key.
 */
package stubs;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.elreno.project.ccc.Mappers.DSSPrefixMapper;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.ObjectFactory;

/**
 * Marshals the attribute into a fresh namespace-aware DOM, detaches it and wraps it in a ds:Object
 * whose id comes from System.nanoTime(). It then signs it enveloping with RSA-SHA256, a SHA-256
 * reference and exclusive canonicalization, with the certificate in KeyInfo, and unmarshals the
 * resulting ds:Signature element back into a JAXB SignatureType.
 */
public final class SignedAttributes {

	private SignedAttributes() {
	}

	/** The attribute, signed by the supplier's key, bound as the SOAP messages carry it. */
	public static SignatureType sign(AttributeType attribute, PrivateKey key, X509Certificate certificate) throws Exception {
		DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();
		builders.setNamespaceAware(true);
		Document document = builders.newDocumentBuilder().newDocument();
		Marshaller marshaller = JAXBContext.newInstance(AttributeType.class).createMarshaller();
		marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", new DSSPrefixMapper());
		marshaller.marshal(new ObjectFactory().createAttribute(attribute), document);
		Element element = (Element) document.removeChild(document.getDocumentElement());

		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		String objectId = "Attribute" + System.nanoTime();
		XMLObject object = factory.newXMLObject(Collections.singletonList(new DOMStructure(element)), objectId, null, null);
		Reference reference = factory.newReference("#" + objectId, factory.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(factory.newTransform(CanonicalizationMethod.EXCLUSIVE,
						(TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = factory.newSignedInfo(
				factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				factory.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(reference));
		KeyInfoFactory keyInfos = factory.getKeyInfoFactory();
		DOMSignContext context = new DOMSignContext(key, document);
		context.setDefaultNamespacePrefix("ds");
		factory.newXMLSignature(signedInfo,
				keyInfos.newKeyInfo(Collections.singletonList(keyInfos.newX509Data(Collections.singletonList(certificate)))),
				Collections.singletonList(object), null, null).sign(context);
		return JAXBContext.newInstance(SignatureType.class).createUnmarshaller()
				.unmarshal(document.getDocumentElement(), SignatureType.class).getValue();
	}
}
