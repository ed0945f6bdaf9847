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
 * <p>Java class for MainAttributeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MainAttributeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AttributeID" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}attributeIDType"/>
 *         &lt;element name="Description" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}descriptionType" minOccurs="0"/>
 *         &lt;element name="LegalActList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}LegalActListType" minOccurs="0"/>
 *         &lt;element name="SubAttributeList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}SubAttributeListType"/>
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
@XmlType(name = "MainAttributeType", propOrder = {
    "attributeID",
    "description",
    "legalActList",
    "subAttributeList"
})
public class MainAttributeType implements Equals, HashCode {
	
	// The mapping marks AttributeID as required, but nothing in this class enforces it: the setter
	// accepts null and equals and hashCode treat null as an ordinary value.
	@XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    @XmlElement(name = "SubAttributeList")
    protected SubAttributeListType subAttributeList;
    
	/**
     * Gets the value of the attributeID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
	public String getAttributeID() {
		return attributeID;
	}
	
	/**
     * Sets the value of the attributeID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
	public void setAttributeID(final String value) {
		this.attributeID = value;
	}
	
	/**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
	public String getDescription() {
		return description;
	}
	
	/**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
	public void setDescription(final String value) {
		this.description = value;
	}
	
	/**
     * Gets the value of the legalActList property.
     * 
     * @return
     *     possible object is
     *     {@link LegalActListType }
     *     
     */
	public LegalActListType getLegalActList() {
		return legalActList;
	}
	
	/**
     * Sets the value of the legalActList property.
     * 
     * @param value
     *     allowed object is
     *     {@link LegalActListType }
     *     
     */
	public void setLegalActList(final LegalActListType value) {
		this.legalActList = value;
	}
	
	/**
     * Gets the value of the subAttributeList property.
     * 
     * @return
     *     possible object is
     *     {@link SubAttributeListType }
     *     
     */
	public SubAttributeListType getSubAttributeList() {
		return subAttributeList;
	}
	
	/**
     * Sets the value of the subAttributeList property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubAttributeListType }
     *     
     */
	public void setSubAttributeList(final SubAttributeListType value) {
		this.subAttributeList = value;
	}

	// Compares attributeID, description, legalActList and subAttributeList in propOrder sequence
	// and stops at the first difference. The strategy decides how nulls and nested types such as
	// LegalActListType are compared. The locators only label each property path, so null locators
	// still give a plain yes or no.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// The type test comes first, so a null argument returns false before the cast below.
		if (!(object instanceof MainAttributeType)) {
			return false;
		}
		// The identity shortcut skips the field-by-field comparison when both sides are the same
		// instance.
		if (this == object) {
			return true;
		}
		final MainAttributeType that = ((MainAttributeType) object);
		{
			String lhsAttributeID;
			lhsAttributeID = this.getAttributeID();
			String rhsAttributeID;
			rhsAttributeID = that.getAttributeID();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "attributeID", lhsAttributeID),
					LocatorUtils.property(thatLocator, "attributeID", rhsAttributeID), lhsAttributeID, rhsAttributeID)) {
				return false;
			}
		}
		{
			String lhsDescription;
			lhsDescription = this.getDescription();
			String rhsDescription;
			rhsDescription = that.getDescription();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription),
					LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
				return false;
			}
		}
		{
			LegalActListType lhsLegalActList;
			lhsLegalActList = this.getLegalActList();
			LegalActListType rhsLegalActList;
			rhsLegalActList = that.getLegalActList();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "legalActList", lhsLegalActList),
					LocatorUtils.property(thatLocator, "legalActList", rhsLegalActList), lhsLegalActList, rhsLegalActList)) {
				return false;
			}
		}
		{
			SubAttributeListType lhsSubAttributeList;
			lhsSubAttributeList = this.getSubAttributeList();
			SubAttributeListType rhsSubAttributeList;
			rhsSubAttributeList = that.getSubAttributeList();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "subAttributeList", lhsSubAttributeList),
					LocatorUtils.property(thatLocator, "subAttributeList", rhsSubAttributeList), lhsSubAttributeList, rhsSubAttributeList)) {
				return false;
			}
		}
		return true;
	}

	// This uses the default JAXB strategy with no locators. It must use the same fields as
	// hashCode() so that equal objects hash equally.
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Starts at 1 and folds each property into the running value in the same order as equals.
	// Reordering these blocks changes every hash value, but equality does not change.
	public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
		int currentHashCode = 1;
		{
			String theAttributeID;
			theAttributeID = this.getAttributeID();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "attributeID", theAttributeID), currentHashCode, theAttributeID);
		}
		{
			String theDescription;
			theDescription = this.getDescription();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", theDescription), currentHashCode, theDescription);
		}
		{
			LegalActListType theLegalActList;
			theLegalActList = this.getLegalActList();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "legalActList", theLegalActList), currentHashCode, theLegalActList);
		}
		{
			SubAttributeListType theSubAttributeList;
			theSubAttributeList = this.getSubAttributeList();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subAttributeList", theSubAttributeList), currentHashCode, theSubAttributeList);
		}
		return currentHashCode;
	}

	// This must stay paired with equals(Object). Both use the default JAXB strategies, so objects
	// that compare equal give the same hash.
	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
	}

}
