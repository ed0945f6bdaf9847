/*
 * Client-side JAX-WS service for the validation contract. It resolves a default WSDL location
 * once, at class load. Its constructors pass either that location or one from the caller, together
 * with a service name, to javax.xml.ws.Service. Callers build an instance and then call
 * getLTPValidateServicePort to get an LTPValidateService proxy for the LTPValidateServicePort
 * port; optional WebServiceFeature arguments configure that proxy.
 */
package pt.nortenex.ccc.longterm.validation;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "LTPValidateService", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_validation.wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/longterm/validation") 
public class LTPValidateService_Service extends Service {

    /**
     * Assigned once by the static block and left null if the URL cannot be parsed; the
     * constructors without a URL argument then pass that null on to Service.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/longterm/validation", "LTPValidateService");
    public final static QName LTPValidateServicePort = new QName("http://www.nortenex.pt/ccc/longterm/validation", "LTPValidateServicePort");
    static {
        URL url = null;
        try {
            // This only parses the URL and does not open it, so a missing file is not detected at
            // this step.
            url = new URL("file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_validation.wsdl");
        } catch (MalformedURLException e) {
            // A malformed URL is logged at INFO and not rethrown, so class loading still succeeds.
            java.util.logging.Logger.getLogger(LTPValidateService_Service.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_validation.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public LTPValidateService_Service(URL wsdlLocation) {
        // The caller's WSDL must define a service named SERVICE.
        super(wsdlLocation, SERVICE);
    }

    public LTPValidateService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LTPValidateService_Service() {
        // Relies on WSDL_LOCATION, which the static block set.
        super(WSDL_LOCATION, SERVICE);
    }
    
    public LTPValidateService_Service(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public LTPValidateService_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public LTPValidateService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns LTPValidateService
     */
    @WebEndpoint(name = "LTPValidateServicePort")
    public LTPValidateService getLTPValidateServicePort() {
        // getPort needs the QName of a port declared in the WSDL, and the returned proxy
        // implements LTPValidateService.
        return super.getPort(LTPValidateServicePort, LTPValidateService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LTPValidateService
     */
    @WebEndpoint(name = "LTPValidateServicePort")
    public LTPValidateService getLTPValidateServicePort(WebServiceFeature... features) {
        // Features given here override defaults on this proxy only.
        return super.getPort(LTPValidateServicePort, LTPValidateService.class, features);
    }

}
