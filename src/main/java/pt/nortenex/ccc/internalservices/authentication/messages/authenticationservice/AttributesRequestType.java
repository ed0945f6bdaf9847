/*
 * Carries a request for attributes: a process identifier paired with a signed set of authorized
 * attributes, which JAXB binds to XML through the fields in propOrder sequence.
 */
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributesRequestType", propOrder = {
    "processId",
    "signedAuthorizedAttributes"
})
public class AttributesRequestType {

    // Marked required for the schema, but the setter accepts null without any check.
    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "SignedAuthorizedAttributes", required = true)
    protected SignedAuthorizedAttributesType signedAuthorizedAttributes;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    // Returns the stored object itself, so changes made through it show in this request.
    public SignedAuthorizedAttributesType getSignedAuthorizedAttributes() {
        return signedAuthorizedAttributes;
    }

    public void setSignedAuthorizedAttributes(SignedAuthorizedAttributesType value) {
        this.signedAuthorizedAttributes = value;
    }

}
