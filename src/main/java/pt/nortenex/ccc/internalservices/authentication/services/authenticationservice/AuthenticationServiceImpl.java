/*
 * Serves the one-way attributes operation by logging each call and printing the received request
 * to standard output. Nothing is sent back to the caller.
 */
package pt.nortenex.ccc.internalservices.authentication.services.authenticationservice;

import java.util.logging.Logger;

import javax.jws.WebService;

import pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice.AttributesRequestType;

/**
 * endpointInterface makes the operation names, message parts and binding come from the
 * AuthenticationService interface, not from this class.
 */
@WebService(serviceName = "AuthenticationService", portName = "AuthenticationServicePort", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/authentication/services/AuthenticationService", wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AuthenticationService.wsdl", endpointInterface = "pt.nortenex.ccc.internalservices.authentication.services.authenticationservice.AuthenticationService")
public class AuthenticationServiceImpl implements AuthenticationService {

    private static final Logger LOG = Logger.getLogger(AuthenticationServiceImpl.class.getName());

    @Override
    public void attributes(AttributesRequestType attributesRequest) {
        LOG.info("Executing operation attributes");
        System.out.println(attributesRequest);
    }

}
