/*
 * Client-side service handle that finds the signing endpoint from a WSDL and hands out
 * PDFSignature proxies. A static block builds the default WSDL URL once. Each constructor uses
 * either that default or a location and service name from the caller, optionally with
 * WebServiceFeatures, and getPDFSignaturePort turns the service into a typed proxy.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PDFSignature", 
                  wsdlLocation = "https://preprod.scap.autenticacao.gov.pt/PADES/PDFSignature?wsdl",
                  targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature") 
public class PDFSignature_Service extends Service {

    /**
     * Null if the built-in URL literal fails to parse: the catch below only logs at INFO, so the
     * constructors without a location would then pass null to Service.
     */
    public final static URL WSDL_LOCATION;

    /**
     * These service and port names must match the ones declared in the WSDL, or the service or
     * port cannot be resolved.
     */
    public final static QName SERVICE = new QName("http://www.nortenex.pt/ccc/sccc/services/PDFSignature", "PDFSignature");
    public final static QName PDFSignaturePort = new QName("http://www.nortenex.pt/ccc/sccc/services/PDFSignature", "PDFSignaturePort");
    static {
        URL url = null;
        try {
            url = new URL("https://preprod.scap.autenticacao.gov.pt/PADES/PDFSignature?wsdl");
        } catch (MalformedURLException e) {
            Logger.getLogger(PDFSignature_Service.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "https://preprod.scap.autenticacao.gov.pt/PADES/PDFSignature?wsdl");
        }
        WSDL_LOCATION = url;
    }

    /**
     * Uses the given WSDL with the default service name; passing a local copy means the
     * description is not read from the built-in location.
     */
    public PDFSignature_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public PDFSignature_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PDFSignature_Service() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public PDFSignature_Service(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public PDFSignature_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public PDFSignature_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    @WebEndpoint(name = "PDFSignaturePort")
    public PDFSignature getPDFSignaturePort() {
        // Returns a proxy that implements PDFSignature for the PDFSignaturePort port; calling sign
        // on it sends a SOAP message to that port's address.
        return super.getPort(PDFSignaturePort, PDFSignature.class);
    }

    @WebEndpoint(name = "PDFSignaturePort")
    public PDFSignature getPDFSignaturePort(WebServiceFeature... features) {
        return super.getPort(PDFSignaturePort, PDFSignature.class, features);
    }

}
