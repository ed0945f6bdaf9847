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
 * <p>Java class for PersonalDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PersonalDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}nameType"/>
 *         &lt;element name="NIC" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}NICType"/>
 *         &lt;element name="ExtraIDList" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}ExtraIDListType" minOccurs="0"/>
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
@XmlType(name = "PersonalDataType", propOrder = {
    "name",
    "nic",
    "extraIDList"
})
public class PersonalDataType implements Equals, HashCode {

    // Name and NIC are both marked required in the mapping, yet the setters accept null. A missing
    // value only shows up as a null in equals and hashCode.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // The field is nic, but its accessors are getNIC and setNIC. The property labels below use
    // "nic", matching the field name.
    @XmlElement(name = "NIC", required = true)
    protected String nic;
    @XmlElement(name = "ExtraIDList")
    protected ExtraIDListType extraIDList;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nic property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNIC() {
        return nic;
    }

    /**
     * Sets the value of the nic property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNIC(final String value) {
        this.nic = value;
    }

    /**
     * Gets the value of the extraIDList property.
     * 
     * @return
     *     possible object is
     *     {@link ExtraIDListType }
     *     
     */
    public ExtraIDListType getExtraIDList() {
        return extraIDList;
    }

    /**
     * Sets the value of the extraIDList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtraIDListType }
     *     
     */
    public void setExtraIDList(final ExtraIDListType value) {
        this.extraIDList = value;
    }

    // Compares name, nic and extraIDList in that order and returns false at the first mismatch.
    // The strategy handles null on either side and the nested ExtraIDListType.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // A null argument fails this test and returns false before any cast.
        if (!(object instanceof PersonalDataType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PersonalDataType that = ((PersonalDataType) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsNIC;
            lhsNIC = this.getNIC();
            String rhsNIC;
            rhsNIC = that.getNIC();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nic", lhsNIC), LocatorUtils.property(thatLocator, "nic", rhsNIC), lhsNIC, rhsNIC)) {
                return false;
            }
        }
        {
            ExtraIDListType lhsExtraIDList;
            lhsExtraIDList = this.getExtraIDList();
            ExtraIDListType rhsExtraIDList;
            rhsExtraIDList = that.getExtraIDList();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraIDList", lhsExtraIDList), LocatorUtils.property(thatLocator, "extraIDList", rhsExtraIDList), lhsExtraIDList, rhsExtraIDList)) {
                return false;
            }
        }
        return true;
    }

    // This uses the default JAXB strategy with no locators. Its field set must stay identical to
    // hashCode() to keep the equals/hashCode contract.
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds name, nic and extraIDList into a running value that starts at 1. Adding a field here
    // without adding it to equals would break the contract.
    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theName;
            theName = this.getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            String theNIC;
            theNIC = this.getNIC();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nic", theNIC), currentHashCode, theNIC);
        }
        {
            ExtraIDListType theExtraIDList;
            theExtraIDList = this.getExtraIDList();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraIDList", theExtraIDList), currentHashCode, theExtraIDList);
        }
        return currentHashCode;
    }

    // This pairs with equals(Object) through the default JAXB hash strategy.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

}
