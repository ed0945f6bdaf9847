/*
 * JAXB binding of a supplier element holding a single Id, with value equality through the
 * jaxb2-basics strategies. equals and hashCode both look at the Id alone, and the no-argument
 * forms delegate to the strategy forms with null locators and the JAXB default strategies.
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
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Entidade fornecedora de atributos. Equal Ids make equal suppliers, so it can key a map.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeSupplierType", propOrder = {
    "id"
})
public class AttributeSupplierType implements Equals, HashCode {

    @XmlElement(name = "Id", required = true)
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(final String value) {
        this.id = value;
    }

    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // Null or any other type is unequal, while an instance of a subclass passes this test.
        if (!(object instanceof AttributeSupplierType)) {
            return false;
        }
        final AttributeSupplierType that = ((AttributeSupplierType) object);
        // The strategy compares the two Ids, so two suppliers that both have a null Id are equal.
        return strategy.equals(LocatorUtils.property(thisLocator, "id", this.getId()),
                LocatorUtils.property(thatLocator, "id", that.getId()), this.getId(), that.getId());
    }

    public boolean equals(final Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // 1 is the starting hash that the strategy folds the Id into, so equal Ids give equal
        // hashes, as map keys need.
        return strategy.hashCode(LocatorUtils.property(locator, "id", this.getId()), 1, this.getId());
    }

    public int hashCode() {
        return this.hashCode(null, JAXBHashCodeStrategy.INSTANCE);
    }

}
