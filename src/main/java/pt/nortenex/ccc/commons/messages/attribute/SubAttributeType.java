/*
 * JAXB binding of a sub-attribute holding an ID, an optional description, a value, a legal act
 * list and a type, marshalled in propOrder order. Equality and hashing both run over all five
 * fields through the one array that properties() builds, so the two stay consistent as long as
 * that array and propOrder list the same fields.
 */
package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * Sub-atributo: like a main attribute, with a Value and a Type instead of a nested list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeType", propOrder = {
    "attributeID",
    "description",
    "value",
    "legalActList",
    "type"
})
public class SubAttributeType implements Equals, HashCode {

    // AttributeID is the one required child; the other fields may be null, and a null field is
    // then left out when marshalled.
    @XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "Value")
    protected String value;
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    @XmlElement(name = "Type")
    protected String type;

    public String getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(final String value) {
        this.attributeID = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String value) {
        this.description = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    // The properties in propOrder sequence, compared and hashed together.
    private Object[] properties() {
        // A new field must be added here too, or objects that differ only in that field would
        // compare equal.
        return new Object[] { attributeID, description, value, legalActList, type };
    }

    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // legalActList is compared through the strategy as well, so this equality also depends on
        // how LegalActListType compares.
        return (object instanceof SubAttributeType)
                && strategy.equals(thisLocator, thatLocator, properties(), ((SubAttributeType) object).properties());
    }

    public boolean equals(final Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // Seeded with 1 like the sibling types; objects that are equal under equals hash the same,
        // since both methods read the same array.
        return strategy.hashCode(locator, 1, properties());
    }

    public int hashCode() {
        return this.hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

}
