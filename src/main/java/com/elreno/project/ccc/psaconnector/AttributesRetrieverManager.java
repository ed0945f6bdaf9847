package com.elreno.project.ccc.psaconnector;

import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.project.ccc.psaconnector.exceptions.AttributesRetrieverManagerException;
import com.elreno.project.ccc.psaconnector.exceptions.InactiveAttributeSuppliersException;

import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;

/**
 * Asks the attribute suppliers of a request for the citizen's current signed attributes.
 */
public interface AttributesRetrieverManager {

	/**
	 * @return the suppliers' answers under the request's process id
	 * @throws InactiveAttributeSuppliersException when a requested supplier is not active
	 */
	AttributeResponseType retrieveAttributes(AttributeRequestType request, PersonalDataType citizen)
			throws AttributesRetrieverManagerException, SignedAttributesValidatorException,
			InactiveAttributeSuppliersException;

}
