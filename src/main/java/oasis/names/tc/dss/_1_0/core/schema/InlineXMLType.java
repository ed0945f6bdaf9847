/*
 * JAXB binding whose single child is a ds:Signature, marshalled in the XML-DSig namespace rather
 * than in the package's DSS namespace.
 */
package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * An input document given inline: here the ds:Signature to verify.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InlineXMLType", propOrder = {
    "signature"
})
public class InlineXMLType {

    // Without the explicit namespace the element would be qualified with the DSS namespace set in
    // package-info and would not match ds:Signature.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureType signature;

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }

}
