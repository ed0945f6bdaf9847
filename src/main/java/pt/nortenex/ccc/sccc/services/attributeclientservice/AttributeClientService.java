/*
 * Service endpoint interface shared by the client proxy and the server endpoint: one SOAP
 * operation, Attributes, which takes an AttributeRequestType and returns an AttributeResponseType.
 */
package pt.nortenex.ccc.sccc.services.attributeclientservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.commons.messages.attribute.ObjectFactory;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;

@WebService(targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", name = "AttributeClientService")
@XmlSeeAlso({ObjectFactory.class, pt.nortenex.ccc.sccc.messages.attributeclientservice.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AttributeClientService {

    // The action value is what clients send as the SOAPAction for this operation.
    @WebResult(name = "AttributeResponse", targetNamespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", partName = "VerifyResponse")
    @WebMethod(operationName = "Attributes", action = "http://www.nortenex.pt/services/ccc/ACS/Operations/Attributes")
    public AttributeResponseType attributes(
        @WebParam(partName = "VerifyRequest", name = "AttributeRequest", targetNamespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService")
        AttributeRequestType attributeRequest
    );
}
