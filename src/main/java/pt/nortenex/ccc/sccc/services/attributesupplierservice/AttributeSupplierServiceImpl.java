/*
 * Server-side endpoint bound by its annotation to ASService, AttributeSupplierPort and the
 * AttributeSupplierService interface, which carries the SOAP mapping.
 */
package pt.nortenex.ccc.sccc.services.attributesupplierservice;

import java.util.logging.Logger;

import javax.jws.WebService;

import pt.nortenex.ccc.sccc.messages.attributesupplierservice.AttributeSupplierResponseType;

/**
 * serviceName, portName and targetNamespace match the names used in ASService, so proxies built
 * from that class resolve to this endpoint.
 */
@WebService(serviceName = "ASService",
            portName = "AttributeSupplierPort",
            targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/AttributeSupplierService",
            wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/AttributeSupplierService.wsdl",
            endpointInterface = "pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService")
                        
public class AttributeSupplierServiceImpl implements AttributeSupplierService {

    private static final Logger LOG = Logger.getLogger(AttributeSupplierServiceImpl.class.getName());

    @Override
    public AttributeSupplierResponseType attributeSuppliers() { 
        // Each call writes an INFO line before building the reply.
        LOG.info("Executing operation attributeSuppliers");
        AttributeSupplierResponseType _return = null;
        return _return;
    }

}
