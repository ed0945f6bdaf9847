/*
 * Registry that JAXB reads to learn how to build each message type of this package and which
 * global XML elements it declares. The create methods named after types just return new empty
 * objects. The create methods named after elements wrap a value in a JAXBElement with the matching
 * QName. None of the classes here carries @XmlRootElement, so these wrappers are what let a
 * message be marshalled as a root element.
 */
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _AttributesRequest_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", "AttributesRequest");
    private final static QName _AuthorizedAttributes_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", "AuthorizedAttributes");
    private final static QName _ServiceProvider_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", "ServiceProvider");
    private final static QName _RequestedAttributes_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", "RequestedAttributes");
    private final static QName _SignedAuthorizedAttributes_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", "SignedAuthorizedAttributes");

    public RequestedAttributesType createRequestedAttributesType() {
        return new RequestedAttributesType();
    }

    public AttributesRequestType createAttributesRequestType() {
        return new AttributesRequestType();
    }

    public ServiceProviderType createServiceProviderType() {
        return new ServiceProviderType();
    }

    public AuthorizedAttributesType createAuthorizedAttributesType() {
        return new AuthorizedAttributesType();
    }

    public SignedAuthorizedAttributesType createSignedAuthorizedAttributesType() {
        return new SignedAuthorizedAttributesType();
    }

    /**
     * Builds one entry for the RequestedAttribute list held by RequestedAttributesType.
     */
    public RequestedAttributesType.RequestedAttribute createRequestedAttributesTypeRequestedAttribute() {
        return new RequestedAttributesType.RequestedAttribute();
    }

    /**
     * The null scope argument marks the element as global rather than local to an enclosing type;
     * for example, marshalling createAttributesRequest(request) writes an AttributesRequest root
     * element in the service namespace.
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", name = "AttributesRequest")
    public JAXBElement<AttributesRequestType> createAttributesRequest(AttributesRequestType value) {
        return new JAXBElement<AttributesRequestType>(_AttributesRequest_QNAME, AttributesRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", name = "AuthorizedAttributes")
    public JAXBElement<AuthorizedAttributesType> createAuthorizedAttributes(AuthorizedAttributesType value) {
        return new JAXBElement<AuthorizedAttributesType>(_AuthorizedAttributes_QNAME, AuthorizedAttributesType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", name = "ServiceProvider")
    public JAXBElement<ServiceProviderType> createServiceProvider(ServiceProviderType value) {
        return new JAXBElement<ServiceProviderType>(_ServiceProvider_QNAME, ServiceProviderType.class, null, value);
    }

    /**
     * RequestedAttributes is declared here as a global element and is also used as a field type
     * inside AuthorizedAttributesType and SignedAuthorizedAttributesType.
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", name = "RequestedAttributes")
    public JAXBElement<RequestedAttributesType> createRequestedAttributes(RequestedAttributesType value) {
        return new JAXBElement<RequestedAttributesType>(_RequestedAttributes_QNAME, RequestedAttributesType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", name = "SignedAuthorizedAttributes")
    public JAXBElement<SignedAuthorizedAttributesType> createSignedAuthorizedAttributes(SignedAuthorizedAttributesType value) {
        return new JAXBElement<SignedAuthorizedAttributesType>(_SignedAuthorizedAttributes_QNAME, SignedAuthorizedAttributesType.class, null, value);
    }

}
