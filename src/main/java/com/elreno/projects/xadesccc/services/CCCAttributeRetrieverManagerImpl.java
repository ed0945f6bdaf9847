/*
 * Fetches a citizen's attributes from a set of suppliers through an injected
 * AttributesRetrieverManager and returns them as one flat list. listCitizenAttributes tags each
 * request with a fresh random UUID as its process ID and sends it together with the citizen.
 * checkProcessId runs before the response is read, so a response carrying another request's ID is
 * rejected. The two retriever exception types caught here are wrapped in XAdESCCCException, and
 * InactiveAttributeSuppliersException is not caught.
 */
package com.elreno.projects.xadesccc.services;

import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.project.ccc.psaconnector.AttributesRetrieverManager;
import com.elreno.project.ccc.psaconnector.exceptions.AttributesRetrieverManagerException;
import com.elreno.project.ccc.psaconnector.exceptions.InactiveAttributeSuppliersException;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3._2000._09.xmldsig.SignatureType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeSupplierListType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributesType;

public class CCCAttributeRetrieverManagerImpl implements CCCAttributeRetrieverManager {
    /**
     * Set only by the constructor. A null value makes the first listCitizenAttributes call throw
     * NullPointerException.
     */
    private AttributesRetrieverManager attributesRetrieverManager;
    private static Log LOG = LogFactory
            .getLog(CCCAttributeRetrieverManagerImpl.class);

    public CCCAttributeRetrieverManagerImpl(AttributesRetrieverManager attributesRetrieverManager) {
        this.attributesRetrieverManager = attributesRetrieverManager;
    }

    @Override
    public List<AttributeType> listCitizenAttributes(PersonalDataType citizen, Set<AttributeSupplierType> suppliers)
            throws XAdESCCCException, InactiveAttributeSuppliersException {
        List<AttributeType> res = new ArrayList<>();
        LOG.info("Preparing to retrieve citizen attributes to verify the authenticity of the XAdES-BES attributes");
        AttributeRequestType verifyRequest = new AttributeRequestType();
        // A new UUID on every call keeps process IDs distinct between requests, which the response
        // check depends on.
        verifyRequest.setProcessId(UUID.randomUUID().toString());
        LOG.info("Setting a ProcessID for the request: " + verifyRequest.getProcessId());
        LOG.info("Setting the attribute suppliers");
        verifyRequest.setAttributeSuppliers(new AttributeSupplierListType());
        // Suppliers are copied into the request's list in the set's iteration order. An empty set
        // sends a request with no suppliers.
        verifyRequest.getAttributeSuppliers().getAttributeSupplier().addAll(suppliers);
        AttributeResponseType response;
        try {
            response = attributesRetrieverManager.retrieveAttributes(verifyRequest, citizen);
        } catch (AttributesRetrieverManagerException | SignedAttributesValidatorException e) {
            // The message is reused and the original exception is kept as the cause.
            throw new XAdESCCCException(e.getMessage(), e);
        }
        checkProcessId(response, verifyRequest.getProcessId());
        List<AttributesType> attributesTypeList = response.getAttributeResponseValues();
        for (AttributesType attributesType : attributesTypeList) {
            List<SignatureType> signatureTypeList = attributesType.getSignedAttributes().getSignatureAttribute();
            for (SignatureType signatureType : signatureTypeList) {
                // Only the first Object of each signature is read, as an ObjectType. A
                // signature with no objects throws IndexOutOfBoundsException, and any other object
                // type throws ClassCastException. The result holds one attribute per signature
                // across all responses.
                res.add(signatureType.getObject().get(0).getAttribute());
            }
        }
        return res;
    }

    /**
     * The comparison ignores case, so an ID that differs only in upper- versus lower-case hex
     * letters still matches. A null response ID throws NullPointerException rather than
     * XAdESCCCException.
     */
    protected void checkProcessId(AttributeResponseType response, String processId) throws XAdESCCCException{
        if (!response.getProcessId().equalsIgnoreCase(processId)){
            throw new XAdESCCCException("The process id from the response doesn't match the request. Response: "
                    + response.getProcessId() + " != Request:"+ processId);
        }
    }
}
