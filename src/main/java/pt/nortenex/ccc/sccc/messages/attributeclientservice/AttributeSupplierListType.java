/*
 * Binds the list of AttributeSupplier elements in a supplier request; with field access JAXB reads
 * and fills the field directly, and code adds suppliers through the getter's list, as there is no
 * setter.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

/**
 * The suppliers asked for attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeSupplierListType", propOrder = {
    "attributeSupplier"
})
public class AttributeSupplierListType {

    @XmlElement(name = "AttributeSupplier", required = true)
    protected List<AttributeSupplierType> attributeSupplier;

    // Live list, created on first call.
    public List<AttributeSupplierType> getAttributeSupplier() {
        // Creating the list here means callers never see null, even when no element was read.
        if (attributeSupplier == null) {
            attributeSupplier = new ArrayList<AttributeSupplierType>();
        }
        return this.attributeSupplier;
    }

}
