package pt.nortenex.ccc.longterm.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.nortenex.pt/ccc/longterm/validation}SignedDataHash" maxOccurs="unbounded"/>
 *         &lt;element name="xades" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signedDataHash",
    "xades"
})
@XmlRootElement(name = "LongtermValidationRequest")
public class LongtermValidationRequest {

    // There is no setter, so entries are added through getSignedDataHash, and the schema expects
    // at least one SignedDataHash before xades.
    @XmlElement(name = "SignedDataHash", required = true)
    protected List<SignedDataHash> signedDataHash;
    @XmlElement(required = true)
    protected byte[] xades;

    /**
     * Gets the value of the signedDataHash property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signedDataHash property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignedDataHash().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignedDataHash }
     * 
     * 
     * @return
     *     The value of the signedDataHash property.
     */
    public List<SignedDataHash> getSignedDataHash() {
        // Lazy creation means this getter never returns null, and the returned list is the live
        // field, so edits to it change the request.
        if (signedDataHash == null) {
            signedDataHash = new ArrayList<SignedDataHash>();
        }
        return this.signedDataHash;
    }

    /**
     * Gets the value of the xades property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getXades() {
        return xades;
    }

    /**
     * Sets the value of the xades property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setXades(byte[] value) {
        // This stores the caller's array without copying it, so later changes to that array alter
        // the request.
        this.xades = ((byte[]) value);
    }

}
