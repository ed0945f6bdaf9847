/*
 * Bundles a signed attribute authorization: the service provider, an optional citizen record, the
 * requested and authorized attributes, a raw signature byte array, a certificate and an XML-DSig
 * signature. JAXB writes the seven children in the propOrder sequence, so reordering that list
 * changes the XML produced. The accessors store and return references as given, with no copies or
 * null checks.
 */
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedAuthorizedAttributesType", propOrder = {
    "serviceProvider",
    "citizen",
    "requestedProAttributes",
    "authorizedAttributes",
    "authorizedAttributesRawSignature",
    "ccptCertificate",
    "signature"
})
public class SignedAuthorizedAttributesType {

    @XmlElement(name = "ServiceProvider", required = true)
    protected ServiceProviderType serviceProvider;
    // The only child not marked required, so a missing Citizen element is allowed and leaves this
    // field null.
    @XmlElement(name = "Citizen")
    protected PersonalDataType citizen;
    @XmlElement(name = "RequestedProAttributes", required = true)
    protected RequestedAttributesType requestedProAttributes;
    @XmlElement(name = "AuthorizedAttributes", required = true)
    protected AuthorizedAttributesType authorizedAttributes;
    // Byte arrays here and below travel as base64 text.
    @XmlElement(name = "AuthorizedAttributesRawSignature", required = true)
    protected byte[] authorizedAttributesRawSignature;
    // No name is given, so the element takes the field name ccptCertificate.
    @XmlElement(required = true)
    protected byte[] ccptCertificate;
    // Unlike the other children, this element is qualified with the W3C XML Signature namespace
    // instead of the package namespace.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureType signature;

    public ServiceProviderType getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProviderType value) {
        this.serviceProvider = value;
    }

    public PersonalDataType getCitizen() {
        return citizen;
    }

    public void setCitizen(PersonalDataType value) {
        this.citizen = value;
    }

    public RequestedAttributesType getRequestedProAttributes() {
        return requestedProAttributes;
    }

    public void setRequestedProAttributes(RequestedAttributesType value) {
        this.requestedProAttributes = value;
    }

    public AuthorizedAttributesType getAuthorizedAttributes() {
        return authorizedAttributes;
    }

    public void setAuthorizedAttributes(AuthorizedAttributesType value) {
        this.authorizedAttributes = value;
    }

    // Returns the stored array itself; a caller that changes it changes this object.
    public byte[] getAuthorizedAttributesRawSignature() {
        return authorizedAttributesRawSignature;
    }

    public void setAuthorizedAttributesRawSignature(byte[] value) {
        this.authorizedAttributesRawSignature = value;
    }

    public byte[] getCcptCertificate() {
        return ccptCertificate;
    }

    public void setCcptCertificate(byte[] value) {
        this.ccptCertificate = value;
    }

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType value) {
        this.signature = value;
    }

}
