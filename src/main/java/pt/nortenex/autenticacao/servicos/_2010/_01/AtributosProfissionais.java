/*
 * Builds client proxies for the AtributosProfissionaisSoap port, using JAX-WS Service as the base
 * class. The static block turns a fixed local file URL into WSDL_LOCATION. If that URL is
 * malformed, it logs at INFO and leaves WSDL_LOCATION null. The no-argument and features-only
 * constructors use that default location and SERVICE. The other constructors take the WSDL
 * location, and optionally the service name, from the caller. Each getter then asks the base
 * Service for a port proxy typed to the endpoint interface.
 */
package pt.nortenex.autenticacao.servicos._2010._01;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AtributosProfissionais", 
                  wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AtributosProfissionais.wsdl",
                  targetNamespace = "http://autenticacao.nortenex.pt/servicos/2010/01") 
public class AtributosProfissionais extends Service {

    /**
     * Default WSDL location for the constructors that take none; null when the URL literal in the
     * static block fails to parse.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://autenticacao.nortenex.pt/servicos/2010/01", "AtributosProfissionais");
    /**
     * Shares its simple name with the endpoint interface. In the getPort calls, the bare
     * identifier resolves to this QName field, while the .class form names the interface.
     */
    public final static QName AtributosProfissionaisSoap = new QName("http://autenticacao.nortenex.pt/servicos/2010/01", "AtributosProfissionaisSoap");
    static {
        URL url = null;
        try {
            url = new URL("file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AtributosProfissionais.wsdl");
        } catch (MalformedURLException e) {
            // A malformed URL is only logged here, and class loading continues with a null default
            // location.
            Logger.getLogger(AtributosProfissionais.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/D:/workspace/SCAP/CCC-Messages-InternalServices/src/main/resources/AtributosProfissionais.wsdl");
        }
        // Assigned once, after the try, so the final field is definitely assigned on both the
        // success and the failure paths.
        WSDL_LOCATION = url;
    }

    public AtributosProfissionais(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public AtributosProfissionais(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AtributosProfissionais() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public AtributosProfissionais(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public AtributosProfissionais(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public AtributosProfissionais(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns AtributosProfissionaisSoap
     */
    @WebEndpoint(name = "AtributosProfissionaisSoap")
    public AtributosProfissionaisSoap getAtributosProfissionaisSoap() {
        // Passes the port QName, then the interface the proxy must implement.
        return super.getPort(AtributosProfissionaisSoap, AtributosProfissionaisSoap.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns AtributosProfissionaisSoap
     */
    @WebEndpoint(name = "AtributosProfissionaisSoap")
    public AtributosProfissionaisSoap getAtributosProfissionaisSoap(WebServiceFeature... features) {
        // Same lookup, but the given features configure only the proxy returned by this call.
        return super.getPort(AtributosProfissionaisSoap, AtributosProfissionaisSoap.class, features);
    }

}
