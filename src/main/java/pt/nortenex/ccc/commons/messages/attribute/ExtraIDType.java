/*
 * JAXB binding of an alternative identifier with Type and Value children. Equality and hashing
 * cover both fields together, so two identifiers match only when both their kind and their value
 * do.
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
 * Identificador alternativo: an identifier of the citizen (Value) of a given kind (Type).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtraIDType", propOrder = {
    "type",
    "value"
})
public class ExtraIDType implements Equals, HashCode {

    @XmlElement(name = "Type", required = true)
    protected String type;
    @XmlElement(name = "Value", required = true)
    protected String value;

    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // Both fields go to the strategy as one array in propOrder order, Type then Value, and the
        // locators are passed through unchanged; an argument that is not an ExtraIDType
        // short-circuits to false.
        return (object instanceof ExtraIDType) && strategy.equals(thisLocator, thatLocator,
                new Object[] { type, value }, new Object[] { ((ExtraIDType) object).type, ((ExtraIDType) object).value });
    }

    public boolean equals(final Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // The same array is hashed with 1 as the seed, so equal Type and Value pairs give equal
        // hashes.
        return strategy.hashCode(locator, 1, new Object[] { type, value });
    }

    public int hashCode() {
        return this.hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

}
