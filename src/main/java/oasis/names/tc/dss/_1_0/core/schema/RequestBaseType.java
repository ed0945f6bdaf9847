package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the base type for a verification request.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestBaseType", propOrder = {
    "inputDocuments"
})
@XmlSeeAlso({
        // Lets a JAXB context built from this base type also bind the VerifyRequest subclass.
        VerifyRequest.class
})
public class RequestBaseType {

    // This element is not marked required, so getInputDocuments() can return null for a request
    // without it.
    @XmlElement(name = "InputDocuments")
    protected InputDocuments inputDocuments;

    /**
     * Gets the value of the inputDocuments property.
     * 
     * @return possible object is {@link InputDocuments }
     * 
     */
    public InputDocuments getInputDocuments() {
        return inputDocuments;
    }

    /**
     * Sets the value of the inputDocuments property.
     * 
     * @param value allowed object is {@link InputDocuments }
     * 
     */
    public void setInputDocuments(InputDocuments value) {
        this.inputDocuments = value;
    }

}
