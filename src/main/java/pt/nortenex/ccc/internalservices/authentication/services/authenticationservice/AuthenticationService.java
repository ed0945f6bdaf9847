/*
 * Declares the one-way SOAP contract for sending an attributes request. A caller sends a single
 * AttributesRequest element and gets no reply. AuthenticationServiceImpl implements this
 * interface, and AuthenticationService_Service creates client proxies for it.
 */
package pt.nortenex.ccc.internalservices.authentication.services.authenticationservice;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice.AttributesRequestType;
import pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice.ObjectFactory;

@WebService(targetNamespace = "http://www.nortenex.pt/ccc/internalservices/authentication/services/AuthenticationService", name = "AuthenticationService")
@XmlSeeAlso({
    // Both factories are registered with JAXB, so their element types become part of the binding
    // context for this interface's messages.
    ObjectFactory.class,
    org.w3._2000._09.xmldsig.ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AuthenticationService {

    // Because of @Oneway the method returns void and the caller gets no response or fault back.
    // With BARE style, the single parameter is the whole SOAP body element named
    // AttributesRequest.
    @WebMethod(operationName = "Attributes", action = "http://www.nortenex.pt/services/ccc/AAS/Operations/Authentication")
    @Oneway
    public void attributes(
        @WebParam(name = "AttributesRequest", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", partName = "AttributesRequest")
        AttributesRequestType attributesRequest);

}
