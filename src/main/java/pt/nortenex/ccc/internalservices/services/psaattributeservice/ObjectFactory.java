/*
 * Lets JAXB map the two top-level elements of this namespace, PSAAttributeRequest and
 * PSAAttributeResponse, to message classes from another package. Each factory method wraps a value
 * in a JAXBElement that carries the element's qualified name. The marshaller writes that name as
 * the outer tag.
 */
package pt.nortenex.ccc.internalservices.services.psaattributeservice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.PSAAttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.SingleAttributeResponseType;

@XmlRegistry
public class ObjectFactory {

    private final static QName _PSAAttributeRequest_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", "PSAAttributeRequest");
    private final static QName _PSAAttributeResponse_QNAME = new QName("http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", "PSAAttributeResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.internalservices.services.psaattributeservice
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link pt.nortenex.ccc.sccc.messages.attributeclientservice.PSAAttributeRequestType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", name = "PSAAttributeRequest")
    public JAXBElement<PSAAttributeRequestType> createPSAAttributeRequest(PSAAttributeRequestType value) {
        // The null scope argument declares the element as global rather than local to a class.
        return new JAXBElement<PSAAttributeRequestType>(_PSAAttributeRequest_QNAME, PSAAttributeRequestType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link pt.nortenex.ccc.sccc.messages.attributeclientservice.SingleAttributeResponseType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", name = "PSAAttributeResponse")
    public JAXBElement<SingleAttributeResponseType> createPSAAttributeResponse(SingleAttributeResponseType value) {
        // Uses the same wrapping for the response, putting a SingleAttributeResponseType under the
        // PSAAttributeResponse name.
        return new JAXBElement<SingleAttributeResponseType>(_PSAAttributeResponse_QNAME, SingleAttributeResponseType.class, null, value);
    }

}
