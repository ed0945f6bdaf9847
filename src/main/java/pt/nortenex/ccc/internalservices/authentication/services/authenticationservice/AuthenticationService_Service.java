/*
 * Acts as the client-side factory for authentication service proxies. Static initialisation parses
 * a default WSDL URL once, when the class loads. Each constructor passes either that default or a
 * location supplied by the caller to Service, together with a service name and optional features.
 * The two getters then ask the JAX-WS runtime for a proxy bound to the single port.
 */
package pt.nortenex.ccc.internalservices.authentication.services.authenticationservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AuthenticationService", wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AuthenticationService.wsdl", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/authentication/services/AuthenticationService")
public class AuthenticationService_Service
    extends Service
{

    /**
     * Stays null if the fixed URL fails to parse, and the no-argument and features-only
     * constructors then pass that null to Service.
     */
    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/services/AuthenticationService", "AuthenticationService");
    /**
     * Both qualified names must match the service and port declared in the WSDL, because the
     * Service constructor and getPort look them up by these names.
     */
    public final static QName AuthenticationServicePort = new QName("http://www.nortenex.pt/ccc/internalservices/authentication/services/AuthenticationService", "AuthenticationServicePort");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AuthenticationService.wsdl");
        } catch (MalformedURLException e) {
            // The parse failure is only logged at INFO and not rethrown, so loading the class
            // still succeeds.
            Logger.getLogger(AuthenticationService_Service.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AuthenticationService.wsdl");
        }
        // Assigning after the try sets the final field exactly once, to either the parsed URL or
        // null.
        WSDL_LOCATION = url;
    }

    public AuthenticationService_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets a caller select another service element in the WSDL. The overloads without a
     * serviceName parameter always use SERVICE.
     */
    public AuthenticationService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AuthenticationService_Service() {
        super(WSDL_LOCATION, SERVICE);
    }

    public AuthenticationService_Service(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public AuthenticationService_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public AuthenticationService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AuthenticationService
     */
    @WebEndpoint(name = "AuthenticationServicePort")
    public AuthenticationService getAuthenticationServicePort() {
        // Returns a proxy whose attributes calls go out as one-way SOAP messages to the
        // AuthenticationServicePort port.
        return super.getPort(AuthenticationServicePort, AuthenticationService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AuthenticationService
     */
    @WebEndpoint(name = "AuthenticationServicePort")
    public AuthenticationService getAuthenticationServicePort(WebServiceFeature... features) {
        // Same as the getter without arguments, but the given features configure the proxy, and
        // supported features left out keep their defaults.
        return super.getPort(AuthenticationServicePort, AuthenticationService.class, features);
    }

}
