/*
 * JAXB registry that builds the DSS request and response types and wraps a ResponseBaseType as the
 * global dss:Response element, which has no class of its own.
 */
package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods for the oasis.names.tc.dss._1_0.core.schema package.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Response_QNAME = new QName("urn:oasis:names:tc:dss:1.0:core:schema", "Response");

    public ObjectFactory() {
    }

    public VerifyRequest createVerifyRequest() {
        return new VerifyRequest();
    }

    public ResponseBaseType createResponseBaseType() {
        return new ResponseBaseType();
    }

    @XmlElementDecl(namespace = "urn:oasis:names:tc:dss:1.0:core:schema", name = "Response")
    public JAXBElement<ResponseBaseType> createResponse(ResponseBaseType value) {
        // The null scope marks a global element, and the wrapper carries the QName, so that a
        // ResponseBaseType marshals as dss:Response.
        return new JAXBElement<ResponseBaseType>(_Response_QNAME, ResponseBaseType.class, null, value);
    }

}
