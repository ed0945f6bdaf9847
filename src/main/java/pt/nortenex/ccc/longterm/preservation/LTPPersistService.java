/*
 * Declares the SOAP contract for a single operation, PersistXAdESLongterm, which takes a
 * LongtermPreservationRequest and returns a LongtermPreservationResponse. BARE parameter style
 * makes each message body the request or response element itself, with no wrapper element named
 * after the operation.
 */
package pt.nortenex.ccc.longterm.preservation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * XmlSeeAlso adds ObjectFactory to the JAXB context, so the request and response classes are known
 * when the proxy marshals messages.
 */
@WebService(targetNamespace = "http://www.nortenex.pt/ccc/longterm/preservation", name = "LTPPersistService")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface LTPPersistService {

    // The result element uses the same namespace as the package-level schema, so JAXB binds it to
    // LongtermPreservationResponse.
    @WebResult(name = "LongtermPreservationResponse", targetNamespace = "http://www.nortenex.pt/ccc/longterm/preservation", partName = "LongtermPreservationResponse")
    @WebMethod(operationName = "PersistXAdESLongterm", action = "PersistXAdESLongterm")
    public LongtermPreservationResponse persistXAdESLongterm(
        @WebParam(partName = "LongtermPreservationRequest", name = "LongtermPreservationRequest", targetNamespace = "http://www.nortenex.pt/ccc/longterm/preservation")
        LongtermPreservationRequest longtermPreservationRequest
    );
}
