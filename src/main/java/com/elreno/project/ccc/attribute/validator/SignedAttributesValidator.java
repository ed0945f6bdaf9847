package com.elreno.project.ccc.attribute.validator;

import java.util.List;

import org.w3._2000._09.xmldsig.SignatureType;

import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.projects.ccc.attribute.validator.utils.AttributeValidationResult;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;

/**
 * Validates an attribute that a citizen signed with against the citizen's current attributes.
 */
public interface SignedAttributesValidator {

	/**
	 * @param signedAttribute the att:SignatureAttribute found in the signature
	 * @param supplierId the Id of the supplier it is grouped under
	 * @param citizenAttributes the citizen's current attributes, as the suppliers answer them now
	 */
	AttributeValidationResult validate(SignatureType signedAttribute, String supplierId,
			List<AttributeType> citizenAttributes) throws SignedAttributesValidatorException;

}
