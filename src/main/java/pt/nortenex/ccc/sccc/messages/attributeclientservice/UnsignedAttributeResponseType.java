package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnsignedAttributeResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="UnsignedAttributeResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProcessId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AttributeResponseValues" type="{http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService}UnsignedAttributesType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedAttributeResponseType", propOrder = {
    "processId",
    "attributeResponseValues"
})
public class UnsignedAttributeResponseType {

    // ProcessId is required by the schema. A null value is omitted unless marshalling validates
    // against a schema.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    // This uses the same element name as AttributeResponseType, but here it holds a single
    // UnsignedAttributesType, not a list. Code handling both responses cannot share the access
    // pattern.
    @XmlElement(name = "AttributeResponseValues", required = true)
    protected UnsignedAttributesType attributeResponseValues;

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
     * Gets the value of the attributeResponseValues property.
     * 
     * @return
     *     possible object is
     *     {@link UnsignedAttributesType }
     *     
     */
    public UnsignedAttributesType getAttributeResponseValues() {
        return attributeResponseValues;
    }

    /**
     * Sets the value of the attributeResponseValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnsignedAttributesType }
     *     
     */
    public void setAttributeResponseValues(UnsignedAttributesType value) {
        this.attributeResponseValues = value;
    }

}
