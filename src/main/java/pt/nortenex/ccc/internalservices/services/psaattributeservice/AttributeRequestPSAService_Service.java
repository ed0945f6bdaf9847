/*
 * Acts as the client-side factory for PSA attribute service proxies. A static block parses the
 * default WSDL URL once, when the class loads. Constructors pass Service either that default or a
 * caller's location, a service name and optional features. The getters return a proxy bound to the
 * AttributeServiceSOAP port, and getAttributes on that proxy sends the request and waits for the
 * response.
 */
package pt.nortenex.ccc.internalservices.services.psaattributeservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AttributeRequestPSAService", wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AttributeRequestPSAService.wsdl", targetNamespace = "http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService")
public class AttributeRequestPSAService_Service
    extends Service
{

    /**
     * Left null when the hard-coded URL cannot be parsed, and that null then reaches Service
     * through the no-argument and features-only constructors.
     */
    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", "AttributeRequestPSAService");
    /**
     * This port name differs from the service name. Both names must match the WSDL, because the
     * Service constructor and getPort resolve them by these qualified names.
     */
    public final static QName AttributeServiceSOAP = new QName("http://www.nortenex.pt/ccc/internalservices/services/PSAAttributeService", "AttributeServiceSOAP");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AttributeRequestPSAService.wsdl");
        } catch (MalformedURLException e) {
            // The error is logged at INFO and swallowed, so class initialisation does not fail.
            Logger.getLogger(AttributeRequestPSAService_Service.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AttributeRequestPSAService.wsdl");
        }
        // Assigned after the try, so the final field gets exactly one value: the parsed URL or
        // null.
        WSDL_LOCATION = url;
    }

    public AttributeRequestPSAService_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public AttributeRequestPSAService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AttributeRequestPSAService_Service() {
        super(WSDL_LOCATION, SERVICE);
    }

    public AttributeRequestPSAService_Service(WebServiceFeature... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public AttributeRequestPSAService_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICE, features);
    }

    /**
     * This is the most general overload. The shorter ones fill in WSDL_LOCATION, SERVICE or both
     * in place of the missing arguments.
     */
    public AttributeRequestPSAService_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AttributeRequestPSAService
     */
    @WebEndpoint(name = "AttributeServiceSOAP")
    public AttributeRequestPSAService getAttributeServiceSOAP() {
        // Asks the runtime for a new proxy on the AttributeServiceSOAP port, typed as
        // AttributeRequestPSAService.
        return super.getPort(AttributeServiceSOAP, AttributeRequestPSAService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AttributeRequestPSAService
     */
    @WebEndpoint(name = "AttributeServiceSOAP")
    public AttributeRequestPSAService getAttributeServiceSOAP(WebServiceFeature... features) {
        // Same lookup, but the given features configure the proxy, and supported features not
        // listed keep their default values.
        return super.getPort(AttributeServiceSOAP, AttributeRequestPSAService.class, features);
    }

}
