package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AttributeResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributeResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProcessId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AttributeResponseValues" type="{http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService}AttributesType" maxOccurs="unbounded"/>
 *         &lt;element name="ErrorMessage" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeResponseType", propOrder = {
    "processId",
    "attributeResponseValues",
    "errorMessage"
})
public class AttributeResponseType {

    // ProcessId is required by the schema, but a null value is only caught if a schema is set for
    // validation.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    // This field maps maxOccurs="unbounded". Each list entry becomes one repeated
    // AttributeResponseValues element. There is no setter, so callers fill it through the getter.
    @XmlElement(name = "AttributeResponseValues", required = true)
    protected List<AttributesType> attributeResponseValues;
    // ErrorMessage has minOccurs="0" and no required flag. Null means the element is omitted.
    @XmlElement(name = "ErrorMessage")
    protected String errorMessage;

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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attributeResponseValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttributeResponseValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributesType }
     * 
     * 
     */
    public List<AttributesType> getAttributeResponseValues() {
        // The list is created on first access, so this getter never returns null. An untouched or
        // emptied list writes no AttributeResponseValues elements at all, although the schema asks
        // for at least one.
        if (attributeResponseValues == null) {
            attributeResponseValues = new ArrayList<AttributesType>();
        }
        return this.attributeResponseValues;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
