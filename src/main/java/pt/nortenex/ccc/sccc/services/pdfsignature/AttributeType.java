/*
 * Pairs one AttributeSupplier with one MainAttribute, both required elements, and writes them in
 * the order that propOrder gives.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", propOrder = {
    "attributeSupplier",
    "mainAttribute"
})
public class AttributeType {

    // The propOrder above puts AttributeSupplier before MainAttribute in the XML, and its entries
    // must match these field names or the JAXB context cannot be built.
    @XmlElement(name = "AttributeSupplier", required = true)
    protected AttributeSupplierType attributeSupplier;
    @XmlElement(name = "MainAttribute", required = true)
    protected MainAttributeType mainAttribute;

    public AttributeSupplierType getAttributeSupplier() {
        return attributeSupplier;
    }

    // Stores the reference as given; required=true only describes the schema, so this setter
    // accepts null.
    public void setAttributeSupplier(AttributeSupplierType value) {
        this.attributeSupplier = value;
    }

    public MainAttributeType getMainAttribute() {
        return mainAttribute;
    }

    public void setMainAttribute(MainAttributeType value) {
        this.mainAttribute = value;
    }

}
