package pt.nortenex.ccc.sccc.messages.attributesupplierservice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the pt.nortenex.ccc.sccc.messages.attributesupplierservice package. 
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

    private final static QName _AttributeSupplierResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/messages/AttributeSupplierService", "AttributeSupplierResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.sccc.messages.attributesupplierservice
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AttributeSupplierResponseType }
     * 
     */
    public AttributeSupplierResponseType createAttributeSupplierResponseType() {
        return new AttributeSupplierResponseType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeSupplierResponseType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeSupplierService", name = "AttributeSupplierResponse")
    public JAXBElement<AttributeSupplierResponseType> createAttributeSupplierResponse(AttributeSupplierResponseType value) {
        // AttributeSupplierResponseType has no @XmlRootElement, so it must be wrapped here to be
        // written as a document root. The null scope marks a global element.
        return new JAXBElement<AttributeSupplierResponseType>(_AttributeSupplierResponse_QNAME, AttributeSupplierResponseType.class, null, value);
    }

}
