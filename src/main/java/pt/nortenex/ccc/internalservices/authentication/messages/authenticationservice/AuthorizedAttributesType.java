/*
 * Pairs a list of requested attribute names with a digest value, written by JAXB in propOrder
 * sequence.
 */
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizedAttributesType", propOrder = {
    "requestedAttributes",
    "ccptDigestValue"
})
public class AuthorizedAttributesType {

    @XmlElement(name = "RequestedAttributes", required = true)
    protected RequestedAttributesType requestedAttributes;
    // With no name given, the element is named after the field, ccptDigestValue, and the byte
    // array travels as base64 text.
    @XmlElement(required = true)
    protected byte[] ccptDigestValue;

    public RequestedAttributesType getRequestedAttributes() {
        return requestedAttributes;
    }

    public void setRequestedAttributes(RequestedAttributesType value) {
        this.requestedAttributes = value;
    }

    // Returns the stored array itself, so changes to it show through this object.
    public byte[] getCcptDigestValue() {
        return ccptDigestValue;
    }

    public void setCcptDigestValue(byte[] value) {
        this.ccptDigestValue = value;
    }

}
