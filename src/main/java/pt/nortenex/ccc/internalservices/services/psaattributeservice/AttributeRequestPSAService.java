/*
 * Declares a request-response SOAP contract. The caller sends a PSAAttributeRequest element and
 * receives a PSAAttributeResponse element holding a SingleAttributeResponseType.
 * AttributeRequestPSAService_Service creates client proxies bound to this interface.
 */
package pt.nortenex.ccc.internalservices.services.psaattributeservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.PSAAttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.SingleAttributeResponseType;

@WebService(name = "AttributeRequestPSAService", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService")
@XmlSeeAlso({ObjectFactory.class,
pt.nortenex.ccc.commons.messages.attribute.ObjectFactory.class,
pt.nortenex.ccc.sccc.messages.attributeclientservice.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AttributeRequestPSAService {

    /**
     * 
     * @param request
     * @return
     *     returns pt.nortenex.ccc.sccc.messages.attributeclientservice.SingleAttributeResponseType
     */
    @WebMethod(operationName = "GetAttributes", action = "http://www.nortenex.pt/services/ccc/Operations/GetAttributes")
    @WebResult(name = "PSAAttributeResponse", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", partName = "response")
    public SingleAttributeResponseType getAttributes(
        @WebParam(name = "PSAAttributeRequest", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", partName = "request")
        PSAAttributeRequestType request);

}
