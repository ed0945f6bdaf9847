package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

/**
 * <p>Java class for AttributeRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributeRequestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProcessId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Citizen" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}PersonalDataType"/>
 *         &lt;element name="AttributeSuppliers" type="{http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService}AttributeSupplierListType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeRequestType", propOrder = {
    "processId",
    "citizen",
    "attributeSuppliers"
})
public class AttributeRequestType {

    // The field name must match the "processId" entry in propOrder, or creating a JAXBContext for
    // this class fails. JAXB checks required = true only when a schema is set for validation.
    // Without one, a null value is left out of the XML.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    // Citizen is bound to PersonalDataType from the commons Attribute package. It is written
    // second because propOrder fixes the sequence ProcessId, Citizen, AttributeSuppliers.
    @XmlElement(name = "Citizen", required = true)
    protected PersonalDataType citizen;
    // AttributeSuppliers is a single wrapper object, not a repeated element. A null value drops
    // the whole element when no validation is set.
    @XmlElement(name = "AttributeSuppliers", required = true)
    protected AttributeSupplierListType attributeSuppliers;

    /**
     * Gets the value of the processId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessId() {
        return processId;
    }

    /**
     * Sets the value of the processId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessId(String value) {
        this.processId = value;
    }

    /**
     * Gets the value of the citizen property.
     * 
     * @return
     *     possible object is
     *     {@link PersonalDataType }
     *     
     */
    public PersonalDataType getCitizen() {
        return citizen;
    }

    /**
     * Sets the value of the citizen property.
     * 
     * @param value
     *     allowed object is
     *     {@link PersonalDataType }
     *     
     */
    public void setCitizen(PersonalDataType value) {
        this.citizen = value;
    }

    /**
     * Gets the value of the attributeSuppliers property.
     * 
     * @return
     *     possible object is
     *     {@link AttributeSupplierListType }
     *     
     */
    public AttributeSupplierListType getAttributeSuppliers() {
        return attributeSuppliers;
    }

    /**
     * Sets the value of the attributeSuppliers property.
     * 
     * @param value
     *     allowed object is
     *     {@link AttributeSupplierListType }
     *     
     */
    public void setAttributeSuppliers(AttributeSupplierListType value) {
        this.attributeSuppliers = value;
    }

}
