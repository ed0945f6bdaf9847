/*
 * Service endpoint interface with one SOAP operation, AttributeSuppliers, which takes no arguments
 * and returns an AttributeSupplierResponseType.
 */
package pt.nortenex.ccc.sccc.services.attributesupplierservice;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

import pt.nortenex.ccc.sccc.messages.attributesupplierservice.AttributeSupplierResponseType;
import pt.nortenex.ccc.sccc.messages.attributesupplierservice.ObjectFactory;

@WebService(targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeSupplierService", name = "AttributeSupplierService")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AttributeSupplierService {

    @WebResult(name = "AttributeSupplierResponse", targetNamespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeSupplierService", partName = "AttributeSupplierResponse")
    @WebMethod(operationName = "AttributeSuppliers", action = "http://www.nortenex.pt/CCC/Attribute/AttributeSupplier/services/AttributeSupplierService/AttributeSupplierList")
    public AttributeSupplierResponseType attributeSuppliers();
}
