/*
 * Extends the XAdES-BES core generator to sign a DataToSign. generate_data_references adds one
 * reference per named document to SignedInfo, and new_qualif_object takes the base qualifying
 * properties and, when roles exist, appends a SignerRole under SignedSignatureProperties. Each
 * role is marshalled by JAXB into its own ClaimedRole element, and these are wrapped first in
 * ClaimedRoles and then in SignerRole.
 */
package com.elreno.projects.ccc.xadesclient;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.impl.XAdES_BES_Core;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.SignerProvider;
import com.elreno.project.ccc.Mappers.DSSPrefixMapper;

import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pt.nortenex.ccc.commons.messages.attribute.ObjectFactory;

public class XAdESBESRoles extends XAdES_BES_Core<DataToSign> {

	public XAdESBESRoles(SignerProvider signerProvider, Algorithms algorithm)
			throws XadesException {
		super(signerProvider, algorithm);
	}

	/**
	 * An empty role list returns the base properties unchanged, and a null list throws
	 * NullPointerException at size(). getElementsByTagName matches the qualified name, so this
	 * depends on the base class writing SignedSignatureProperties with the prefix etsi.
	 */
	@Override
	public Element new_qualif_object(Document dom,
			Signer_Parameters<DataToSign> properties, String signature_id)
			throws XadesException {
		// get the <QualifyingProperties> object
		Element qualifyingProperties = super.new_qualif_object(dom, properties,
				signature_id);

		// verify if we have roles to add as a SignedAttribute
		if (properties.getToSign().getRoles().size() > 0) {
			// locate the <SignedSignatureProperties> element
			Element signedSignatureProperties = (Element) qualifyingProperties
					.getElementsByTagName("etsi:SignedSignatureProperties")
					.item(0);

			// add the new SignerRole and appending the role and return
			signedSignatureProperties.appendChild(this.new_signer_roles(dom,
					properties.getToSign().getRoles()));
		}
		return qualifyingProperties;
	}

	/**
	 * @brief Creates the <SignerRole> element: <xades:SignerRole> <xades:ClaimedRoles>
	 *        <xades:ClaimedRole></xades:ClaimedRole>
	 *        <xades:ClaimedRole></xades:ClaimedRole>
	 *        </xades:ClaimedRoles> </xades:SignerRole>
	 * 
	 * @param dom
	 *            The document.
	 */

	public Element new_signer_roles(Document dom, List<SignatureType> roles)
			throws XadesException {

		// A null or empty list fails with IllegalArgumentException before any element is created.
		Preconditions
				.checkArgument(roles != null && roles.size() != 0,
						"List of Roles must contain at least one Attribute");

		// FIRST, construct the <xades:ClaimedRoles>

		ElementBuilder claimedRolesBuilder = ElementBuilder.newBuilder(dom,
				Namespaces.XAdES, "ClaimedRoles");

		// add a <xades:ClaimedRole> for each role
		for (int i = 0; i < roles.size(); i++) {
			// Roles are kept in list order, one ClaimedRole per role; for example, two roles give
			// two ClaimedRole children.
			Element claimedRole = (Element) marshalling(dom, roles.get(i));
			claimedRolesBuilder.addChild(claimedRole);
		}

		// SECOND, construct the <xades:SignerRole>
		ElementBuilder signerRolebuilder = ElementBuilder.newBuilder(dom,
				Namespaces.XAdES, "SignerRole");

		// add the <xades:ClaimedRoles>
		signerRolebuilder.addChild(claimedRolesBuilder.build());

		// return the built <xades:SignerRole>
		return signerRolebuilder.build();
	}

	/**
	 * Appends one reference per map entry, passing each document's bytes together with its key to
	 * new_data_reference. The reference order follows the map's iteration order, so a HashMap
	 * gives no fixed order.
	 */
	@Override
	public void generate_data_references(Document dom, Element signedInfo,
			DataToSign data) throws XadesException {
		Preconditions.checkArgument(
				data.getDocuments() != null && !data.getDocuments().isEmpty(),
				"DataToSign must contain at least one document to be signed");

		for (Map.Entry<String, byte[]> docToSign : data.getDocuments()
				.entrySet()) {
			// create the element
			Element reference = this.new_data_reference(dom,
					docToSign.getValue(), docToSign.getKey());
			// add the element
			signedInfo.appendChild(reference);
		}
	}

	/**
	 * Creates an unattached ClaimedRole element in the XAdES namespace from dom. JAXB then writes
	 * the role, wrapped as a signature attribute element, into it as a child. The caller is
	 * responsible for inserting the returned node. A new JAXBContext is built on every call.
	 */
	public <T> Node marshalling(Document dom, SignatureType role)
			throws XadesException {
		Element node = dom.createElementNS(Namespaces.XAdES.getURI(),
				Namespaces.XAdES.getPrefix() + ":" + "ClaimedRole");
		try {
			JAXBContext jaxbContext = JAXBContext
					.newInstance("pt.nortenex.ccc.commons.messages.attribute");
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper",
					new DSSPrefixMapper());
			marshaller.marshal(
					new ObjectFactory().createSignatureAttribute(role), node);
			return node;
		} catch (JAXBException e) {
			// JAXB failures, including rejection of the prefix mapper property, are rethrown as
			// XadesException, so new_signer_roles reports a single exception type.
			throw new XadesException("Error while trying marshal JAXB Element ",
					e);
		}
	}
}
