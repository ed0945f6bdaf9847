/*
 * Client-side JAX-WS service object for the attribute supplier endpoint. It keeps a default WSDL
 * URL plus the qualified names of the service and its port, and builds typed proxies from them. A
 * caller builds it with the built-in WSDL location or its own URL, then calls
 * getAttributeSupplierPort to obtain an AttributeSupplierService proxy that sends SOAP requests to
 * that port. Class initialisation runs the static block first, so WSDL_LOCATION is set before any
 * constructor reads it.
 */
package pt.nortenex.ccc.sccc.services.attributesupplierservice;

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
 * must change together.
 */
@WebServiceClient(name = "ASService", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeSupplierService.wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeSupplierService") 
public class ASService extends Service {

    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeSupplierService", "ASService");
    /**
     * Port name handed to getPort; it must match a port in the WSDL or the proxy lookup throws.
     */
    public final static QName AttributeSupplierPort = new QName("http://www.nortenex.pt/ccc/sccc/services/AttributeSupplierService", "AttributeSupplierPort");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeSupplierService.wsdl");
        } catch (MalformedURLException e) {
            Logger.getLogger(ASService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeSupplierService.wsdl");
        }
        // When the URL string is rejected, the exception is only logged at INFO and WSDL_LOCATION
        // stays null; the no-argument and features-only constructors then pass that null to
        // Service.
        WSDL_LOCATION = url;
    }

    public ASService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets a caller pick another service name from the WSDL, while the port getters still request
     * AttributeSupplierPort.
     */
    public ASService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ASService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public ASService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    /**
     * Takes the caller's WSDL but keeps the fixed SERVICE name, applying the given features.
     */
    public ASService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public ASService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns AttributeSupplierService
     */
    @WebEndpoint(name = "AttributeSupplierPort")
    public AttributeSupplierService getAttributeSupplierPort() {
        return super.getPort(AttributeSupplierPort, AttributeSupplierService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AttributeSupplierService
     */
    @WebEndpoint(name = "AttributeSupplierPort")
    public AttributeSupplierService getAttributeSupplierPort(WebServiceFeature... features) {
        // The features configure only this proxy, and supported features not passed keep their
        // defaults.
        return super.getPort(AttributeSupplierPort, AttributeSupplierService.class, features);
    }

}
