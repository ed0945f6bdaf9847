package com.elreno.projects.ccc.xadesclient;

import com.elreno.projects.ccc.xadesclient.exceptions.XAdESClientCCCException;

/**
 * T is what sign returns and counterSign takes back and returns; S is the input to sign.
 */
public interface XAdES_Client_CCC<T, S>
{
	/**
	 * Signs the given data, producing a XAdES-BES signature.
	 * 
	 * @param toSign
	 * @return
	 * @throws XAdESClientCCCException
	 */
	T sign(S toSign) throws XAdESClientCCCException;
	
	/**
	 * Counter-sign a message as in XAdES-A
	 * 
	 * @param xadesBES
	 * @param years
	 * @return
	 * @throws XAdESClientCCCException
	 */
	T counterSign(T xadesBES, int years) throws XAdESClientCCCException;
}
