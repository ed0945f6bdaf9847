package com.elreno.projects.xadesccc.services;

import com.elreno.project.ccc.psaconnector.exceptions.InactiveAttributeSuppliersException;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;

import java.util.List;
import java.util.Set;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

/**
 * Retrieves a citizen's attributes from a chosen set of suppliers. Because the suppliers come as a
 * Set, none appears twice in a request.
 */
public interface CCCAttributeRetrieverManager {

    /**
     * Gets the CCC attributes of a citizen using a list of suppliers
     * @param citizen citizen to obtain the attributes
     * @param suppliers suppliers to get the attributes
     * @return List<AttributeType> with the citizen values
     * @throws XAdESCCCException Generic XAdES CCC exception
     * @throws InactiveAttributeSuppliersException Inactive attribute providers
     */
    List<AttributeType> listCitizenAttributes(PersonalDataType citizen, Set<AttributeSupplierType> suppliers)
            throws XAdESCCCException, InactiveAttributeSuppliersException;
}
