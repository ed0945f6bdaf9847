/*
 * JAXB registry for the XML-DSig binding: it creates SignatureType and ObjectType instances and
 * wraps a SignatureType as the global ds:Signature element, the form JAXB needs to marshal it as a
 * root.
 */
package org.w3._2000._09.xmldsig;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods for the org.w3._2000._09.xmldsig package.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Signature_QNAME = new QName("http://www.w3.org/2000/09/xmldsig#", "Signature");

    public ObjectFactory() {
    }

    public SignatureType createSignatureType() {
        return new SignatureType();
    }

    public ObjectType createObjectType() {
        return new ObjectType();
    }

    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<SignatureType> createSignature(SignatureType value) {
        // SignatureType has no @XmlRootElement, so this wrapper is how it marshals on its own.
        return new JAXBElement<SignatureType>(_Signature_QNAME, SignatureType.class, null, value);
    }

}
