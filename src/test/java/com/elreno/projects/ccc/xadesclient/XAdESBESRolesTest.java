/*
 * Builds one detached XAdES-BES in signWithRoles and keeps it in bes. It carries a role that
 * signer2 signed over a SUP1 attribute, and the BES itself is signed by "signer" through
 * HSMSignerProvider. One test checks that exactly one att:SignatureAttribute sits under
 * SignerRole, binds through JAXB to SignatureType with supplier SUP1, and keeps a valid inner
 * signature, and that the whole BES verifies. The other passes the BES through DSS_Service_CXF
 * unmarshalling and marshalling and rechecks both signatures.
 */
package com.elreno.projects.ccc.xadesclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.KeySelector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3._2000._09.xmldsig.ObjectFactory;
import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.elreno.components.xadesbes.verifier.impl.XAdESBESVerifierDetached;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.data.DataProviderMap;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;
import com.elreno.projects.ccc.xadesclient.services.DSS_Service_CXF;

import stubs.Pki;
import stubs.SignedAttributes;
import testsupport.Attributes;
import testsupport.Signers;

/**
 * L3 with roles (XAdESBESRoles) and the JAXB binding of ds:Signature that the CCC client and the
 * DSS pass signatures through.
 */
public class XAdESBESRolesTest {

	/**
	 * Namespace used to find SignerRole by namespace rather than by prefix.
	 */
	static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";
	/**
	 * The name "teste.xml" is used both at signing and in verifies' DataProviderMap, so the
	 * detached reference resolves to the same bytes.
	 */
	static final Map<String, byte[]> DATA = Collections.singletonMap("teste.xml", "signed document".getBytes(StandardCharsets.UTF_8));

	@TempDir
	static File dir;
	static Pki pki;
	static Document bes;

	@BeforeAll
	static void signWithRoles() throws Exception {
		pki = Pki.create("http://localhost:1");
		SignatureType role = SignedAttributes.sign(Attributes.attribute("SUP1", "12345678", "Ana Test", "Engenheira"),
				pki.key("signer2"), pki.certificate("signer2"));
		XAdESBESRoles generator = new XAdESBESRoles(new HSMSignerProvider(Signers.pkcs12(pki, "signer", dir)), Signers.ALGORITHMS);
		bes = generator.generate(new Signer_Parameters<>(new DataToSign(DATA, Collections.singletonList(role)), "signer"));
	}

	static boolean verifies(Document xades) throws Exception {
		return new XAdESBESVerifierDetached(Signers.VERIFIER, new DataProviderMap(DATA), HashAlgorithms.SHA256)
				.verify(new Verifier_Parameters(Signers.reread(xades))).isResult();
	}

	/** The supplier's own signature over its att:Attribute still holds (read as the ds:Signature it is). */
	static boolean supplierSignatureHolds(Element signatureAttribute) throws Exception {
		// Renames the element into the XML-DSig namespace so the JSR 105 unmarshaller accepts it.
		// renameNode may return a different node, hence the reassignment.
		signatureAttribute = (Element) signatureAttribute.getOwnerDocument().renameNode(signatureAttribute,
				"http://www.w3.org/2000/09/xmldsig#", "ds:Signature");
		// The role was signed with signer2's key, so that public key is the only one offered.
		DOMValidateContext context = new DOMValidateContext(KeySelector.singletonKeySelector(pki.certificate("signer2").getPublicKey()),
				signatureAttribute);
		Element object = (Element) signatureAttribute.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Object").item(0);
		// Registers the first ds:Object's Id as an ID so the signature's reference to it resolves.
		context.setIdAttributeNS(object, null, "Id");
		return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context);
	}

	@Test
	void theRoleStandsUnderSignerRoleWithItsSupplier() throws Exception {
		Document read = Signers.reread(bes);
		Element signerRole = (Element) read.getElementsByTagNameNS(XADES, "SignerRole").item(0);
		NodeList roles = signerRole.getElementsByTagName("att:SignatureAttribute");
		assertEquals(1, roles.getLength());
		// Unmarshalling with an explicit type lets JAXB bind an element named
		// att:SignatureAttribute to SignatureType.
		SignatureType role = JAXBContext.newInstance(SignatureType.class).createUnmarshaller()
				.unmarshal(roles.item(0), SignatureType.class).getValue();
		assertEquals("SUP1", role.getObject().get(0).getAttribute().getAttributeSupplier().getId());
		assertTrue(supplierSignatureHolds((Element) roles.item(0)));
		assertTrue(verifies(bes));
	}

	@Test
	void aJaxbRoundTripKeepsTheSignatureVerifiable() throws Exception {
		// The other constructor arguments are null, so these two calls must not need them.
		DSS_Service_CXF dss = new DSS_Service_CXF(null, JAXBContext.newInstance("org.w3._2000._09.xmldsig"), null);
		SignatureType signature = dss.<SignatureType> unmarshalling(Signers.reread(bes)).getValue();
		// ObjectFactory wraps the value as a ds:Signature element so it can be marshalled.
		Document back = dss.marshalling(new ObjectFactory().createSignature(signature));
		assertTrue(verifies(back));
		// The role element must keep its att:SignatureAttribute name through the round trip to be
		// found here.
		assertTrue(supplierSignatureHolds((Element) Signers.reread(back).getElementsByTagName("att:SignatureAttribute").item(0)));
	}
}
