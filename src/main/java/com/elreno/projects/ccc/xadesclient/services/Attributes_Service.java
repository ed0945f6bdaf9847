package com.elreno.projects.ccc.xadesclient.services;

import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

import java.util.List;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributesType;

/**
 * 
 * Interface to be implemented by services supplying attributes using the  SCCC
 * 
 *
 * @param <T>
 */
public interface Attributes_Service<T> 
{
	/**
	 * 
	 * Retrieve attribute suppliers
	 * 
	 * @return supliers
	 * @throws XAdESClientCCCException
	 */
	List<AttributeSupplierType> retrieveSuppliers() throws XAdESClientCCCException;
	
	/**
	 * Retrieve Attributes
	 * 
	 * @param requestData request data
	 * @return attributes
	 * @throws XAdESClientCCCException
	 */
	List<AttributesType> retrieveAttributes(T requestData) throws XAdESClientCCCException;
}
