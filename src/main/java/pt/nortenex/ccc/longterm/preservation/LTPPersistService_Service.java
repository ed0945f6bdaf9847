/*
 * Client-side JAX-WS service for the persist contract. It resolves a default WSDL location once,
 * at class load. Its constructors pass either that location or one from the caller, together with
 * a service name, to javax.xml.ws.Service. Callers build an instance and then call
 * getLTPPersistPort to get an LTPPersistService proxy for the LTPPersistPort port; optional
 * WebServiceFeature arguments configure that proxy.
 */
package pt.nortenex.ccc.longterm.preservation;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "LTPPersistService", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_preservation.wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/longterm/preservation") 
public class LTPPersistService_Service extends Service {

    /**
     * Assigned once by the static block and left null if the URL cannot be parsed; the
     * constructors without a URL argument then pass that null on to Service.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/longterm/preservation", "LTPPersistService");
    public final static QName LTPPersistPort = new QName("http://www.nortenex.pt/ccc/longterm/preservation", "LTPPersistPort");
    static {
        URL url = null;
        try {
            // This only parses the URL and does not open it, so a missing file is not detected at
            // this step.
            url = new URL("file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_preservation.wsdl");
        } catch (MalformedURLException e) {
            // A malformed URL is logged at INFO and not rethrown, so class loading still succeeds.
            java.util.logging.Logger.getLogger(LTPPersistService_Service.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-LongTermPreservation-Messages/src/main/resources/longterm_preservation.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public LTPPersistService_Service(URL wsdlLocation) {
        // The caller's WSDL must define a service named SERVICE.
        super(wsdlLocation, SERVICE);
    }

    public LTPPersistService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LTPPersistService_Service() {
        // Relies on WSDL_LOCATION, which the static block set.
        super(WSDL_LOCATION, SERVICE);
    }
    
    public LTPPersistService_Service(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public LTPPersistService_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public LTPPersistService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns LTPPersistService
     */
    @WebEndpoint(name = "LTPPersistPort")
    public LTPPersistService getLTPPersistPort() {
        // getPort needs the QName of a port declared in the WSDL, and the returned proxy
        // implements LTPPersistService.
        return super.getPort(LTPPersistPort, LTPPersistService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LTPPersistService
     */
    @WebEndpoint(name = "LTPPersistPort")
    public LTPPersistService getLTPPersistPort(WebServiceFeature... features) {
        // Features given here override defaults on this proxy only.
        return super.getPort(LTPPersistPort, LTPPersistService.class, features);
    }

}
