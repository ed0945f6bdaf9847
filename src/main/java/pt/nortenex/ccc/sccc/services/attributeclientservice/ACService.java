/*
 * Client-side JAX-WS service object for the attribute client endpoint. It holds a default WSDL URL
 * and the qualified names of the service and its port, and hands out typed proxies. A caller
 * builds it with the built-in WSDL location or its own URL, then calls
 * getAttributeClientServicePort to get an AttributeClientService proxy that sends SOAP requests to
 * that port. The static block runs during class initialisation, so WSDL_LOCATION is set before any
 * constructor can read it.
 */
package pt.nortenex.ccc.sccc.services.attributeclientservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The annotation repeats the WSDL location and namespace that the static fields below spell out,
 * so a change to one must be made in both.
 */
@WebServiceClient(name = "ACService", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeClientService.wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeClientService") 
public class ACService extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", "ACService");
    /**
     * Port name passed to getPort; it has to match a port declared in the WSDL or the proxy lookup
     * throws.
     */
    public final static QName AttributeClientServicePort = new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeClientService", "AttributeClientServicePort");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeClientService.wsdl");
        } catch (MalformedURLException e) {
            Logger.getLogger(ACService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeClientService.wsdl");
        }
        // If the URL constructor rejects the string, the exception is only logged at INFO and
        // WSDL_LOCATION stays null; the no-argument and features-only constructors then pass that
        // null to Service.
        WSDL_LOCATION = url;
    }

    public ACService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets a caller bind to another service name in the WSDL, while both port getters still ask
     * for AttributeClientServicePort.
     */
    public ACService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ACService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public ACService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Uses a caller-supplied WSDL but keeps the fixed SERVICE name, applying the given features to
     * the service.
     */
    public ACService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public ACService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns AttributeClientService
     */
    @WebEndpoint(name = "AttributeClientServicePort")
    public AttributeClientService getAttributeClientServicePort() {
        return super.getPort(AttributeClientServicePort, AttributeClientService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AttributeClientService
     */
    @WebEndpoint(name = "AttributeClientServicePort")
    public AttributeClientService getAttributeClientServicePort(WebServiceFeature... features) {
        // The features apply only to this proxy, and supported features left out keep their
        // defaults.
        return super.getPort(AttributeClientServicePort, AttributeClientService.class, features);
    }

}
