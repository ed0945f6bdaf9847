/*
 * Server-side endpoint for the verify operation, bound by its annotation to DSSServiceOasis,
 * DSSServiceOasisPort and the IDSSServiceOasis interface, which carries the SOAP mapping.
 */
package pt.nortenex.ccc.sccc.services.dssservice;

import java.util.logging.Logger;

import javax.jws.WebService;

import oasis.names.tc.dss._1_0.core.schema.ResponseBaseType;
import oasis.names.tc.dss._1_0.core.schema.VerifyRequest;

/**
 * These names match the ones in DSSServiceOasis, which lets its proxies reach this endpoint.
 */
@WebService(serviceName = "DSSServiceOasis",
            portName = "DSSServiceOasisPort",
            targetNamespace = "http://www.nortenex.pt/ccc/sccc/services/DSSService",
            wsdlLocation = "file:/D:/workspace/SCAP/CCC-Messages-SCCC/src/main/resources/DSSService.wsdl",
            endpointInterface = "pt.nortenex.ccc.sccc.services.dssservice.IDSSServiceOasis")
                        
public class IDSSServiceOasisImpl implements IDSSServiceOasis {

    private static final Logger LOG = Logger.getLogger(IDSSServiceOasisImpl.class.getName());

    @Override
    public ResponseBaseType verify(VerifyRequest verifyRequest) { 
        LOG.info("Executing operation verify");
        // After the INFO log line, writes the VerifyRequest's toString to standard output.
        System.out.println(verifyRequest);
        ResponseBaseType _return = null;
        return _return;
    }

}
