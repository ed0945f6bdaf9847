package pt.nortenex.ccc.sccc.messages.attributesupplierservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

/**
 * <p>Java class for AttributeSupplierResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributeSupplierResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AttributeSupplier" type="{http://www.nortenex.pt/ccc/commons/messages/Attribute}AttributeSupplierType" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "AttributeSupplierResponseType", propOrder = {
    "attributeSupplier",
    "errorMessage"
})
public class AttributeSupplierResponseType {

    // The schema has minOccurs="0" and maxOccurs="unbounded", so zero suppliers is valid and there
    // is no required flag.
    @XmlElement(name = "AttributeSupplier")
    protected List<AttributeSupplierType> attributeSupplier;
    // ErrorMessage is optional. Null leaves it out, so callers must check for null before using
    // it.
    @XmlElement(name = "ErrorMessage")
    protected String errorMessage;

    /**
     * Gets the value of the attributeSupplier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attributeSupplier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttributeSupplier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeSupplierType }
     * 
     * 
     */
    public List<AttributeSupplierType> getAttributeSupplier() {
        // The list is created on first access, so this never returns null. After unmarshalling, a
        // response with no AttributeSupplier elements and one never filled look the same: both
        // give an empty list.
        if (attributeSupplier == null) {
            attributeSupplier = new ArrayList<AttributeSupplierType>();
        }
        return this.attributeSupplier;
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
