/*
 * Server-side endpoint for the attribute client service; its annotation ties it to the ACService
 * service, the AttributeClientServicePort port and the AttributeClientService interface, which
 * supplies the SOAP mapping.
 */
package pt.nortenex.ccc.sccc.services.attributeclientservice;

import java.util.logging.Logger;

import javax.jws.WebService;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;

/**
 * serviceName, portName and targetNamespace match the names used in ACService, which lets proxies
 * from that class reach this endpoint.
 */
@WebService(serviceName = "ACService",
            portName = "AttributeClientServicePort",
            targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeClientService",
            wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeClientService.wsdl",
            endpointInterface = "pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService")
                        
public class AttributeClientServiceImpl implements AttributeClientService {

    private static final Logger LOG = Logger.getLogger(AttributeClientServiceImpl.class.getName());

    @Override
    public AttributeResponseType attributes(AttributeRequestType verifyRequest) { 
        // Logs at INFO on every call before the request is used.
        LOG.info("Executing operation attributes");
        // Writes the request's toString to standard output as well.
        System.out.println(verifyRequest);
        AttributeResponseType _return = null;
        return _return;
    }

}
