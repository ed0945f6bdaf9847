package pt.nortenex.ccc.commons.messages.attribute;

import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for SubAttributeListType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubAttributeListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SubAttribute" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}SubAttributeType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeListType", propOrder = {
    "subAttribute"
})
public class SubAttributeListType implements Equals, HashCode {
	
	// There is no setter, so entries reach this list only through getSubAttribute(). The schema
	// requires at least one SubAttribute, but this class accepts an empty list.
	@XmlElement(name = "SubAttribute", required = true)
    protected List<SubAttributeType> subAttribute;

    /**
     * Gets the value of the subAttribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subAttribute property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSubAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SubAttributeType }
     * 
     * 
     */
    public List<SubAttributeType> getSubAttribute() {
		// The list is created on first access, so the getter never returns null. A mere read on a
		// fresh object leaves an empty list behind.
		if (subAttribute == null) {
			subAttribute = new ArrayList<SubAttributeType>();
		}
		return subAttribute;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof SubAttributeListType)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final SubAttributeListType that = ((SubAttributeListType) object);
		{
			List<SubAttributeType> lhsSubAttribute;
			// This reads the field directly rather than calling the getter, so comparing does not
			// allocate a list. A null list and an empty list both become null. For example, an
			// object whose getter was only called once compares equal to one never touched.
			lhsSubAttribute = ((this.subAttribute != null) && (!this.subAttribute.isEmpty()) ? this.getSubAttribute() : null);
			List<SubAttributeType> rhsSubAttribute;
			rhsSubAttribute = ((that.subAttribute != null) && (!that.subAttribute.isEmpty()) ? that.getSubAttribute() : null);
			if (!strategy.equals(LocatorUtils.property(thisLocator, "subAttribute", lhsSubAttribute),
					LocatorUtils.property(thatLocator, "subAttribute", rhsSubAttribute), lhsSubAttribute, rhsSubAttribute)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
		int currentHashCode = 1;
		{
			List<SubAttributeType> theSubAttribute;
			// Applies the same null-or-empty normalisation as equals, so two objects that compare
			// equal also hash equally.
			theSubAttribute = ((this.subAttribute != null) && (!this.subAttribute.isEmpty()) ? this.getSubAttribute() : null);
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subAttribute", theSubAttribute), currentHashCode, theSubAttribute);
		}
		return currentHashCode;
	}

	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
	}

}
