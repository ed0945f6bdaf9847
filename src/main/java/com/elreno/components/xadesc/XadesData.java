package com.elreno.components.xadesc;

import com.elreno.components.xadesc.services.CRLResponse;
import com.elreno.components.xadesc.services.OCSPResponse;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Wrapper Class for the Xades-C Document that contains all the references (to
 * both CRL and OCSP Responses)
 */
public class XadesData {

	private final Document document;
	private final List<CRLResponse> crlResponses;
	private final List<OCSPResponse> ocspResponses;

	public XadesData(Document document, List<CRLResponse> crlResponses, List<OCSPResponse> ocspResponses) {
		this.document = document;
		this.crlResponses = crlResponses;
		this.ocspResponses = ocspResponses;
	}

	// Document Getter
	public Document getDocument() {
		return document;
	}

	// CrlResponses Getter
	public List<CRLResponse> getCrlResponses() {
		return crlResponses;
	}

	// OcspResponses Getter
	public List<OCSPResponse> getOcspResponses() {
		return ocspResponses;
	}
}
