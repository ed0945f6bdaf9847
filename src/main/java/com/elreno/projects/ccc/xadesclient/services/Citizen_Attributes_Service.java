/*
 * Adapts CitizenAttributeRequest to the generic attribute service by copying its process id and
 * chosen suppliers into a new AttributeRequestType. Sending the request and checking for errors
 * are inherited from Attributes_Service_CXF.
 */
package com.elreno.projects.ccc.xadesclient.services;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeSupplierListType;
import pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService;
import pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService;

/**
 * 
 * CXF implementation supplying attributes (citizen version) using the  SCCC
 * 
 *
 */
public class Citizen_Attributes_Service extends Attributes_Service_CXF<CitizenAttributeRequest>
{
	/**
	 * 
	 * Create a new citizen attribute service
	 * 
	 * @param supplierService suppliers service
	 * @param attributesServie attributes service
	 */
	public Citizen_Attributes_Service(AttributeSupplierService supplierService,
			AttributeClientService attributesServie) {
		super(supplierService, attributesServie);
	}

	@Override
	protected AttributeRequestType createRequest(CitizenAttributeRequest requestData) 
	{
		AttributeRequestType request = new AttributeRequestType();
		request.setProcessId(requestData.getProcessId());
		// A fresh supplier list holder is set first so the addAll below has a container to add
		// into; an empty chosen list gives an empty holder.
		request.setAttributeSuppliers(new AttributeSupplierListType());
		request.getAttributeSuppliers().getAttributeSupplier().addAll(requestData.getChoosenSuppliers());
		
		return request;
	}
	

}
