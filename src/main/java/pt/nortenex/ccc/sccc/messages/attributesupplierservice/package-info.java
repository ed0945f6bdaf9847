/**
 * Binds every class in this package to the AttributeSupplierService namespace, so JAXB writes and
 * expects even local elements like ErrorMessage namespace-qualified.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeSupplierService", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.sccc.messages.attributesupplierservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
