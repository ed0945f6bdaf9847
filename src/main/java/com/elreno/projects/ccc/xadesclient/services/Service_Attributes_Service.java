/*
 * Adapts ServiceAttributeRequest to the generic attribute service. The request it builds carries
 * the process id, the chosen suppliers and the citizen's personal data, while sending and error
 * checks are inherited from Attributes_Service_CXF.
 */
package com.elreno.projects.ccc.xadesclient.services;

import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeSupplierListType;
import pt.nortenex.ccc.sccc.services.attributeclientservice.AttributeClientService;
import pt.nortenex.ccc.sccc.services.attributesupplierservice.AttributeSupplierService;

/**
 * 
 * CXF implementation supplying attributes (service version) using the  SCCC
 * 
 *
 */
public class Service_Attributes_Service extends Attributes_Service_CXF<ServiceAttributeRequest>
{
	public Service_Attributes_Service(AttributeSupplierService supplierService,
			AttributeClientService attributesServie) {
		super(supplierService, attributesServie);
	}

	@Override
	protected AttributeRequestType createRequest(ServiceAttributeRequest requestData) 
	{
		AttributeRequestType request = new AttributeRequestType();
		request.setProcessId(requestData.getProcessId());
		request.setAttributeSuppliers(new AttributeSupplierListType());
		request.getAttributeSuppliers().getAttributeSupplier().addAll(requestData.getChoosenSuppliers());
		// Unlike the citizen variant, this request also names the citizen whose attributes are
		// asked for, taken unchanged from the request data.
		request.setCitizen(requestData.getCitizenData());
		
		return request;
	}
	

}
