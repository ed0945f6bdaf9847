/*
 * Client-side JAX-WS service object for the verify endpoint. It holds a default WSDL URL plus the
 * qualified names of the service and its port, and turns them into typed proxies. A caller builds
 * it with the built-in WSDL location or its own URL, then calls getDSSServiceOasisPort to get an
 * IDSSServiceOasis proxy that sends SOAP requests to that port. The static block runs during class
 * initialisation, so WSDL_LOCATION is set before any constructor reads it.
 */
package pt.nortenex.ccc.sccc.services.dssservice;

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
 * The annotation repeats the WSDL location and namespace that the static fields spell out, so both
 * must be changed together.
 */
@WebServiceClient(name = "DSSServiceOasis", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/DSSService.wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/DSSService") 
public class DSSServiceOasis extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/sccc/services/DSSService", "DSSServiceOasis");
    /**
     * Port name given to getPort; it must match a port in the WSDL or the lookup throws.
     */
    public final static QName DSSServiceOasisPort = new QName("http://www.nortenex.pt/ccc/sccc/services/DSSService", "DSSServiceOasisPort");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/DSSService.wsdl");
        } catch (MalformedURLException e) {
            Logger.getLogger(DSSServiceOasis.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/DSSService.wsdl");
        }
        // If the URL string is rejected, the exception is only logged at INFO and WSDL_LOCATION
        // stays null, which the no-argument and features-only constructors then pass to Service.
        WSDL_LOCATION = url;
    }

    public DSSServiceOasis(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Allows a different service name from the WSDL, though the port getters still ask for
     * DSSServiceOasisPort.
     */
    public DSSServiceOasis(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DSSServiceOasis() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public DSSServiceOasis(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Takes the caller's WSDL but keeps the fixed SERVICE name.
     */
    public DSSServiceOasis(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public DSSServiceOasis(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns IDSSServiceOasis
     */
    @WebEndpoint(name = "DSSServiceOasisPort")
    public IDSSServiceOasis getDSSServiceOasisPort() {
        return super.getPort(DSSServiceOasisPort, IDSSServiceOasis.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IDSSServiceOasis
     */
    @WebEndpoint(name = "DSSServiceOasisPort")
    public IDSSServiceOasis getDSSServiceOasisPort(WebServiceFeature... features) {
        // The features configure only this proxy, and supported ones left out keep their defaults.
        return super.getPort(DSSServiceOasisPort, IDSSServiceOasis.class, features);
    }

}
