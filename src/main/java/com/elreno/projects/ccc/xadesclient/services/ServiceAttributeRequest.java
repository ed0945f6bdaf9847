package com.elreno.projects.ccc.xadesclient.services;

import java.util.List;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

/**
 * 
 * Attribute requested by the client (citizen)
 * 
 *
 */
public final class ServiceAttributeRequest 
{
	/**
	 * All three values are stored as passed, with no checks. The supplier list is shared with the
	 * caller, and citizenData is copied into the outgoing request by Service_Attributes_Service.
	 */
	private final String processId;
	private final List<AttributeSupplierType> choosenSuppliers;
	private final PersonalDataType citizenData;
	
	/**
	 * @param processId process ID
	 * @param choosenSuppliers the attribute suppliers 
	 * @param citizenData the citizen data
	 */
	public ServiceAttributeRequest(String processId,
			List<AttributeSupplierType> choosenSuppliers,
			PersonalDataType citizenData)
	{
		super();
		this.processId = processId;
		this.choosenSuppliers = choosenSuppliers;
		this.citizenData = citizenData;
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

	/**
	 * @return the citizenData
	 */
	public PersonalDataType getCitizenData() 
	{
		return citizenData;
	}

}
