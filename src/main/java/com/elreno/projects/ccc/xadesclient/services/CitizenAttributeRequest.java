package com.elreno.projects.ccc.xadesclient.services;

import java.util.List;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

/**
 * 
 * Attribute requested by the client (citizen)
 * 
 *
 */
public final class CitizenAttributeRequest 
{
	/**
	 * Both values are stored as passed, with no checks. The supplier list is kept by reference, so
	 * later changes made by the caller show through getChoosenSuppliers.
	 */
	private final String processId;
	private final List<AttributeSupplierType> choosenSuppliers;
	
	/**
	 * 
	 * Instantiate a new attribute request
	 * 
	 * @param processId process id
	 * @param choosenSuppliers choosen suppliers
	 */
	public CitizenAttributeRequest(String processId,
			List<AttributeSupplierType> choosenSuppliers) 
	{
		super();
		this.processId = processId;
		this.choosenSuppliers = choosenSuppliers;
	}

	/**
	 * @return the processId
	 */
	public String getProcessId() 
	{
		return processId;
	}

	/**
	 * @return the choosenSuppliers
	 */
	public List<AttributeSupplierType> getChoosenSuppliers() 
	{
		return choosenSuppliers;
	}
}
