/*
 * Pairs the documents to sign, keyed by name, with the signature attributes to be claimed as
 * signer roles; both are stored as given, with no copying or null checks.
 */
package com.elreno.projects.ccc.xadesclient;

import java.util.List;
import java.util.Map;

import org.w3._2000._09.xmldsig.SignatureType;

public class DataToSign 
{
	private final Map<String, byte[]> documents;
	private final List<SignatureType> roles;
	
	public DataToSign(Map<String, byte[]> documents, List<SignatureType> roles) 
	{	
		this.documents = documents;
		this.roles = roles;
	}

	public Map<String, byte[]> getDocuments() {
		return documents;
	}

	public List<SignatureType> getRoles() {
		return roles;
	}
}
