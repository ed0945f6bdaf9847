/*
 * Reads the att:Attribute out of the signature's first ds:Object and checks it in two independent
 * steps, its supplier Id against the given one and its presence in the citizen's list, then folds
 * both into one result. A missing attribute or supplier is an exception, while a failed check is
 * only an invalid result.
 */
package com.elreno.project.ccc.attribute.validator;

import java.util.List;
import java.util.logging.Logger;

import org.w3._2000._09.xmldsig.SignatureType;

import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.projects.ccc.attribute.validator.utils.AttributeValidationResult;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;

/**
 * A signed attribute is valid when the supplier it names is the given one and it is still among
 * the citizen's current attributes (equal in every field).
 */
public class BaseSignedAttributesValidator implements SignedAttributesValidator {

	private static final Logger LOG = Logger.getLogger(BaseSignedAttributesValidator.class.getName());

	@Override
	public AttributeValidationResult validate(SignatureType signedAttribute, String supplierId,
			List<AttributeType> citizenAttributes) throws SignedAttributesValidatorException {
		// Only the first ds:Object is looked at, and getAttribute throws IllegalStateException
		// when the element there does not bind.
		AttributeType attribute = signedAttribute.getObject().isEmpty() ? null
				: signedAttribute.getObject().get(0).getAttribute();
		if (attribute == null || attribute.getAttributeSupplier() == null) {
			throw new SignedAttributesValidatorException("The signed attribute holds no att:Attribute with its supplier");
		}
		// A null supplier Id on the attribute fails the match instead of throwing.
		boolean fromSupplier = attribute.getAttributeSupplier().getId() != null
				&& attribute.getAttributeSupplier().getId().equals(supplierId);
		// contains calls AttributeType.equals on each entry, so an empty list makes every
		// attribute invalid.
		boolean current = citizenAttributes.contains(attribute);
		LOG.fine("Attribute of supplier " + attribute.getAttributeSupplier().getId() + ": from " + supplierId
				+ " [" + fromSupplier + "], among the citizen's attributes [" + current + "]");
		// Both checks always run and are logged before they are combined, so the log shows which
		// of them failed.
		return new AttributeValidationResult(fromSupplier && current);
	}

}
