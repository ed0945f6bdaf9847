package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This element contains an SignaturePtr element.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signaturePtr"
})
@XmlRootElement(name = "SignatureObject")
public class SignatureObject {

    // SignaturePtr is marked required for the schema, but the field is still null until set or
    // unmarshalled.
    @XmlElement(name = "SignaturePtr", required = true)
    protected SignaturePtr signaturePtr;

    /**
     * Gets the value of the signaturePtr property.
     * 
     * @return possible object is {@link SignaturePtr }
     * 
     */
    public SignaturePtr getSignaturePtr() {
        return signaturePtr;
    }

    /**
     * Sets the value of the signaturePtr property.
     * 
     * @param value allowed object is {@link SignaturePtr }
     * 
     */
    public void setSignaturePtr(SignaturePtr value) {
        this.signaturePtr = value;
    }

}
