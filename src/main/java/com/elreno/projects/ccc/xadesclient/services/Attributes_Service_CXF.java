/*
 * Wraps two remote attribute services behind the Attributes_Service contract. Suppliers are
 * fetched directly, while an attribute request is first built by the subclass's createRequest and
 * then sent. Both calls turn a non-null error message in the response into an
 * XAdESClientCCCException, so callers only get data from responses without one. The two service
 * references are set once in the constructor and never change afterwards.
 */
package com.elreno.projects.ccc.xadesclient.services;

import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

import java.util.List;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributesType;
import pt.nortenex.ccc.sccc.messages.attributesupplierservice.AttributeSupplierResponseType;
import pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService;
import pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService;

/**
 * 
 * CXF implementation to be implemented by services supplying attributes using the  SCCC
 * 
 *
 * @param <T>
 */
public abstract class Attributes_Service_CXF<T> implements Attributes_Service<T>
{
	private final AttributeSupplierService suppliers;
	private final AttributeClientService attributes;
	
	/**
	 * 
	 * Create a new instance
	 * 
	 * @param supplierService suppliers service
	 * @param attributesServie attributes service
	 */
	public Attributes_Service_CXF(AttributeSupplierService supplierService,
			AttributeClientService attributesServie) 
	{
		super();
		this.suppliers = supplierService;
		this.attributes = attributesServie;
	}


	@Override
	public List<AttributeSupplierType> retrieveSuppliers()
			throws XAdESClientCCCException 
	{
		AttributeSupplierResponseType response = suppliers.attributeSuppliers();
		// Any non-null error message counts as failure, even an empty one, and the supplier list
		// is then not returned.
		if ( response.getErrorMessage() != null )
		{
			throw new XAdESClientCCCException(response.getErrorMessage());
		}
		return response.getAttributeSupplier();
	}

	@Override
	public List<AttributesType> retrieveAttributes(T requestData)
			throws XAdESClientCCCException 
	{
		// Subclasses decide how requestData maps to the wire request; this class only sends it and
		// checks the reply the same way as for suppliers.
		AttributeRequestType verifyRequest = createRequest(requestData); 
		AttributeResponseType response = attributes.attributes(verifyRequest);
		if ( response.getErrorMessage() != null )
		{
			throw new XAdESClientCCCException(response.getErrorMessage());
		}
		// The attribute values come straight from the response object and are not copied.
		return response.getAttributeResponseValues();
	}
	
	/**
	 * 
	 * Create attribute request
	 * 
	 * @param requestData request data 
	 * @return request
	 */
	protected abstract AttributeRequestType createRequest(T requestData);


	/**
	 * @return the attribute suppliers
	 */
	public AttributeSupplierService getSuppliers() 
	{
		return suppliers;
	}


	/**
	 * @return the attribute service
	 */
	public AttributeClientService getAttributes() 
	{
		return attributes;
	}

	
}
