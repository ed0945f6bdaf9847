/*
 * Adapts the signing generator and the DSS service to the client interface. sign produces a
 * XAdES-BES document from the signer parameters through the generator, and counterSign passes that
 * document and a retention period in years to the DSS service.
 */
package com.elreno.projects.ccc.xadesclient;

import com.elreno.components.xadesbes.XAdES_BES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;
import com.elreno.projects.ccc.xadesclient.services.DSS_Service;

import org.w3c.dom.Document;

public class XAdES_Client_CCC_DSS implements XAdES_Client_CCC<Document, Signer_Parameters<DataToSign>>
{
	
	/**
	 * Not final, unlike dssService, because setXadesbes can replace the generator, and later sign
	 * calls use the replacement.
	 */
	private XAdES_BES<DataToSign> xadesbes;
	
	private final DSS_Service<Document> dssService;
	
	public XAdES_Client_CCC_DSS(XAdES_BES<DataToSign> xadesbes, 
			DSS_Service<Document> dSSService) 
	{
		super();
		this.xadesbes = xadesbes;
		this.dssService = dSSService;
	}
	
	@Override
	public Document sign(Signer_Parameters<DataToSign> signer) throws XAdESClientCCCException 
	{
		try 
		{
			return xadesbes.generate(signer);
		} 
		catch (XadesException e) 
		{
			// The generator's XadesException is kept as the cause.
			throw new XAdESClientCCCException("Error while trying to generate XAdES-BES",e);
		}
	}

	@Override
	public Document counterSign(Document document, int numberOfYearsToPersist) throws XAdESClientCCCException 
	{
		return dssService.sign(document, numberOfYearsToPersist);
	}
	
	public DSS_Service<Document> getDssService()
	{
		return this.dssService;
	}

	public XAdES_BES<DataToSign> getXadesbes() {
		return xadesbes;
	}

	public void setXadesbes(XAdES_BES<DataToSign> xadesbes) {
		this.xadesbes = xadesbes;
	}
}
