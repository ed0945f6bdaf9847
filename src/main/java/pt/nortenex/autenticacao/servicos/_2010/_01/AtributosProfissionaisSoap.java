/*
 * Declares the endpoint interface that AtributosProfissionais returns proxies for. Its single
 * one-way operation sends an AttributesResponsesResultType to the service namespace.
 */
package pt.nortenex.autenticacao.servicos._2010._01;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(targetNamespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "AtributosProfissionaisSoap")
@XmlSeeAlso({ ObjectFactory.class, org.w3._2000._09.xmldsig.ObjectFactory.class })
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AtributosProfissionaisSoap {

	// Oneway means the caller sends the message and returns without waiting for a reply, so the
	// method stays void. BARE style places the AttributesResponsesResult element directly in the
	// SOAP body.
	@WebMethod(operationName = "AttributesResponsesResult", action = "http://autenticacao.nortenex.pt/servicos/2010/01#AttributesResponsesResult")
	@Oneway
	public void attributesResponsesResult(
			@WebParam(partName = "AttributesResponsesResult", name = "AttributesResponsesResult", targetNamespace = "http://autenticacao.nortenex.pt/servicos/2010/01")
			AttributesResponsesResultType attributesResponsesResult);

}
