/*
 * Builds an unsigned AttributeType of the kind a supplier issues, linking the supplier id, the
 * citizen's NIC and name, and a main attribute with the given description, under fixed issue and
 * validity instants.
 */
package testsupport;

import javax.xml.datatype.DatatypeFactory;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.MainAttributeType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

/**
 * Citizen attributes as a supplier states them.
 */
public final class Attributes {

	private Attributes() {
	}

	public static AttributeType attribute(String supplierId, String nic, String name, String description) throws Exception {
		AttributeSupplierType supplier = new AttributeSupplierType();
		supplier.setId(supplierId);
		PersonalDataType citizen = new PersonalDataType();
		citizen.setNIC(nic);
		citizen.setName(name);
		MainAttributeType main = new MainAttributeType();
		// The attribute id is the supplier id with "-1" appended, so supplier "S1" gives "S1-1"
		// whatever the citizen.
		main.setAttributeID(supplierId + "-1");
		main.setDescription(description);
		AttributeType attribute = new AttributeType();
		attribute.setAttributeSupplier(supplier);
		// Fixed UTC instants ten years apart, parsed from lexical form, so the output does not
		// depend on the clock.
		attribute.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-01-01T00:00:00Z"));
		attribute.setValidity(DatatypeFactory.newInstance().newXMLGregorianCalendar("2036-01-01T00:00:00Z"));
		attribute.setPersonalData(citizen);
		attribute.setMainAttribute(main);
		return attribute;
	}
}
