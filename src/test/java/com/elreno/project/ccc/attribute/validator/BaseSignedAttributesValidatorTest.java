/*
 * Checks that BaseSignedAttributesValidator accepts an attribute signed with the signer2 key only
 * when it is asked about that attribute's supplier and an equal attribute appears in the current
 * list. All three assertions share one signature: SUP1 with the attribute present passes, SUP2
 * fails, and a list holding only the SUP2 attribute fails.
 */
package com.elreno.project.ccc.attribute.validator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3._2000._09.xmldsig.SignatureType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import stubs.Pki;
import stubs.SignedAttributes;
import testsupport.Attributes;

public class BaseSignedAttributesValidatorTest {

	@Test
	void acceptsAHeldAttributeOfThatSupplierOnly() throws Exception {
		Pki pki = Pki.create("http://localhost:1");
		AttributeType held = Attributes.attribute("SUP1", "12345678", "Ana Test", "Engenheira");
		SignatureType signed = SignedAttributes.sign(held, pki.key("signer2"), pki.certificate("signer2"));
		// The SUP1 entry is built by a separate call with the same values, so the match relies on
		// equal content.
		List<AttributeType> current = Arrays.asList(Attributes.attribute("SUP2", "12345678", "Ana Test", "Medica"),
				Attributes.attribute("SUP1", "12345678", "Ana Test", "Engenheira"));
		BaseSignedAttributesValidator validator = new BaseSignedAttributesValidator();

		assertTrue(validator.validate(signed, "SUP1", current).isValid());
		assertFalse(validator.validate(signed, "SUP2", current).isValid());
		// subList(0, 1) keeps only the SUP2 "Medica" attribute.
		assertFalse(validator.validate(signed, "SUP1", current.subList(0, 1)).isValid());
	}
}
