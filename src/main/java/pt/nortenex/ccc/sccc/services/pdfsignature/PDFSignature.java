/*
 * Declares the single SOAP operation of the signing service: a SignRequest goes out and a
 * SignResponse comes back.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Because of the BARE style, the SignRequest element is the whole SOAP body and SignResponse is
 * the whole reply body, with no operation wrapper element.
 */
@WebService(targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature", name = "PDFSignature")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PDFSignature {

    // The action value is sent as the SOAPAction of each Sign call.
    @WebResult(name = "SignResponse", targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature", partName = "SignResponse")
    @WebMethod(operationName = "Sign", action = "http://www.nortenex.pt/services/ccc/PDFSignature/Operations/Sign")
    public SignResponse sign(
        @WebParam(partName = "SignRequest", name = "SignRequest", targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature")
        SignRequest parameters
    );
}
