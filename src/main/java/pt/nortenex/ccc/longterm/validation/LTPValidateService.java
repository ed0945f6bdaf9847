/*
 * Declares the SOAP contract for a single operation, ValidateXAdESLongterm, which takes a
 * LongtermValidationRequest and returns a LongtermValidationResponse. BARE parameter style makes
 * each message body the request or response element itself, with no operation wrapper.
 */
package pt.nortenex.ccc.longterm.validation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * XmlSeeAlso adds ObjectFactory to the JAXB context, so the request, response and SignedDataHash
 * classes are known when marshalling.
 */
@WebService(targetNamespace = "http://www.nortenex.pt/ccc/longterm/validation", name = "LTPValidateService")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface LTPValidateService {

    // The result element uses the same namespace as this package's schema, so JAXB binds it to
    // LongtermValidationResponse.
    @WebResult(name = "LongtermValidationResponse", targetNamespace = "http://www.nortenex.pt/ccc/longterm/validation", partName = "LongtermValidationResponse")
    @WebMethod(operationName = "ValidateXAdESLongterm", action = "ValidateXAdESLongterm")
    public LongtermValidationResponse validateXAdESLongterm(
        @WebParam(partName = "LongtermValidationRequest", name = "LongtermValidationRequest", targetNamespace = "http://www.nortenex.pt/ccc/longterm/validation")
        LongtermValidationRequest longtermValidationRequest
    );
}
