package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the pt.nortenex.ccc.commons.messages.attribute package.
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
@SuppressWarnings("pmd")
@XmlRegistry
public class ObjectFactory {

    private static final QName _SignatureAttribute_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/Attribute", "SignatureAttribute");
    
    private static final QName _Attribute_QNAME = new QName("http://www.nortenex.pt/ccc/commons/messages/Attribute", "Attribute");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: pt.nortenex.ccc.commons.messages.attribute
     * 
     */
    public ObjectFactory() {
    	// Create an empty ObjectFactory
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SignatureType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", name = "SignatureAttribute")
    public JAXBElement<SignatureType> createSignatureAttribute(final SignatureType value) {
        // A null scope makes this a global element declaration rather than one local to an
        // enclosing type.
        return new JAXBElement<SignatureType>(_SignatureAttribute_QNAME, SignatureType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttributeType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", name = "Attribute")
    public JAXBElement<AttributeType> createAttribute(final AttributeType value) {
        // Same pattern as above. The Attribute element is global in the Attribute namespace and
        // wraps an AttributeType.
        return new JAXBElement<AttributeType>(_Attribute_QNAME, AttributeType.class, null, value);
    }

}
