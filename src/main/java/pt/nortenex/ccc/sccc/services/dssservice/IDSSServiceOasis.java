/*
 * Declares Verify as a JAX-WS endpoint; XmlSeeAlso adds the DSS core and XML-DSig object factories
 * to the JAXB context, so their types can appear inside the request and the response.
 */
package pt.nortenex.ccc.sccc.services.dssservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import oasis.names.tc.dss._1_0.core.schema.ObjectFactory;
import oasis.names.tc.dss._1_0.core.schema.ResponseBaseType;
import oasis.names.tc.dss._1_0.core.schema.VerifyRequest;

/**
 * The DSS service: verify takes the XAdES-BES inline and answers the XAdES-A it made.
 */
@WebService(targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/DSSService", name = "IDSSServiceOasis")
@XmlSeeAlso({ObjectFactory.class, org.w3._2000._09.xmldsig.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface IDSSServiceOasis {

    // In BARE style the VerifyRequest element is the whole SOAP body and Response is the whole
    // reply, so these names and namespaces must match the service description.
    @WebResult(name = "Response", targetNamespace = "urn:oasis:names:tc:dss:1.0:core:schema", partName = "VerifyResponse")
    @WebMethod(operationName = "Verify", action = "urn:oasis:names:tc:dss:1.0:core:schema:Verify")
    public ResponseBaseType verify(
        @WebParam(partName = "VerifyRequest", name = "VerifyRequest", targetNamespace = "urn:oasis:names:tc:dss:1.0:core:schema")
        VerifyRequest verifyRequest
    );
}
