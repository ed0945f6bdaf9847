package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the pt.nortenex.ccc.sccc.messages.attributeclientservice package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _SingleAttributeResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "SingleAttributeResponse");
    private final static QName _AttributeResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "AttributeResponse");
    private final static QName _PSAAttributeRequest_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "PSAAttributeRequest");
    private final static QName _AttributeRequest_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", "AttributeRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.sccc.messages.attributeclientservice
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AttributeResponseType }
     * 
     */
    public AttributeResponseType createAttributeResponseType() {
        // JAXBContext.newInstance on this package name finds its classes through this @XmlRegistry
        // class. Removing a create method can leave that type out of such a context.
        return new AttributeResponseType();
    }

    /**
     * Create an instance of {@link SingleAttributeResponseType }
     * 
     */
    public SingleAttributeResponseType createSingleAttributeResponseType() {
        return new SingleAttributeResponseType();
    }

    /**
     * Create an instance of {@link PSAAttributeRequestType }
     * 
     */
    public PSAAttributeRequestType createPSAAttributeRequestType() {
        return new PSAAttributeRequestType();
    }

    /**
     * Create an instance of {@link AttributeRequestType }
     * 
     */
    public AttributeRequestType createAttributeRequestType() {
        return new AttributeRequestType();
    }

    /**
     * Create an instance of {@link SingleAttributeRequestType }
     * 
     */
    public SingleAttributeRequestType createSingleAttributeRequestType() {
        return new SingleAttributeRequestType();
    }

    /**
     * Create an instance of {@link SignedAttributesType }
     * 
     */
    public SignedAttributesType createSignedAttributesType() {
        return new SignedAttributesType();
    }

    /**
     * Create an instance of {@link UnsignedAttributesType }
     * 
     */
    public UnsignedAttributesType createUnsignedAttributesType() {
        return new UnsignedAttributesType();
    }

    /**
     * Create an instance of {@link ResponseResult }
     * 
     */
    public ResponseResult createResponseResult() {
        return new ResponseResult();
    }

    /**
     * Create an instance of {@link UnsignedAttributeResponseType }
     * 
     */
    public UnsignedAttributeResponseType createUnsignedAttributeResponseType() {
        return new UnsignedAttributeResponseType();
    }

    /**
     * Create an instance of {@link AttributeSupplierListType }
     * 
     */
    public AttributeSupplierListType createAttributeSupplierListType() {
        return new AttributeSupplierListType();
    }

    /**
     * Create an instance of {@link UnsignedAttributesBasicType }
     * 
     */
    public UnsignedAttributesBasicType createUnsignedAttributesBasicType() {
        return new UnsignedAttributesBasicType();
    }

    /**
     * Create an instance of {@link AttributesType }
     * 
     */
    public AttributesType createAttributesType() {
        return new AttributesType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SingleAttributeResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "SingleAttributeResponse")
    public JAXBElement<SingleAttributeResponseType> createSingleAttributeResponse(SingleAttributeResponseType value) {
        // None of the classes shown here has @XmlRootElement, so a top-level document must be
        // wrapped with one of these methods. The null scope marks the element as global.
        return new JAXBElement<SingleAttributeResponseType>(_SingleAttributeResponse_QNAME, SingleAttributeResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "AttributeResponse")
    public JAXBElement<AttributeResponseType> createAttributeResponse(AttributeResponseType value) {
        // Same wrapping for AttributeResponse. Marshalling a bare AttributeResponseType without
        // this wrapper has no element name to use.
        return new JAXBElement<AttributeResponseType>(_AttributeResponse_QNAME, AttributeResponseType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PSAAttributeRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "PSAAttributeRequest")
    public JAXBElement<PSAAttributeRequestType> createPSAAttributeRequest(PSAAttributeRequestType value) {
        // Wraps PSAAttributeRequestType under PSAAttributeRequest, the one request root here that
        // has no supplier list.
        return new JAXBElement<PSAAttributeRequestType>(_PSAAttributeRequest_QNAME, PSAAttributeRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeRequestType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", name = "AttributeRequest")
    public JAXBElement<AttributeRequestType> createAttributeRequest(AttributeRequestType value) {
        // Wraps AttributeRequestType under AttributeRequest. An unmarshaller yields this
        // JAXBElement, and its getValue returns the request.
        return new JAXBElement<AttributeRequestType>(_AttributeRequest_QNAME, AttributeRequestType.class, null, value);
    }

}
