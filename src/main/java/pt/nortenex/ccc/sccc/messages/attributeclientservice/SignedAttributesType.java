package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * <p>Java class for SignedAttributesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SignedAttributesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.nortenex.pt/ccc/commons/messages/Attribute}SignatureAttribute" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedAttributesType", propOrder = {
    "signatureAttribute"
})
public class SignedAttributesType {

    // This element comes from the commons Attribute namespace, so the explicit namespace attribute
    // is needed. Without it the element would be read and written in a different namespace, and
    // existing SignatureAttribute elements would not bind.
    @XmlElement(name = "SignatureAttribute", namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", required = true)
    protected List<SignatureType> signatureAttribute;

    /**
     * Gets the value of the signatureAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signatureAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignatureAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignatureType }
     * 
     * 
     */
    public List<SignatureType> getSignatureAttribute() {
        // The list is created on first access, so the getter never returns null. An empty list
        // writes no SignatureAttribute elements, though the schema requires one or more.
        if (signatureAttribute == null) {
            signatureAttribute = new ArrayList<SignatureType>();
        }
        return this.signatureAttribute;
    }

}
