package com.elreno.components.ccmanager.impl;

import com.elreno.components.ccmanager.constants.Constants;

/**
 * Algorithms Mnager, to easily set
 * algrithms
 * 
 *
 */
public class AlgorithmsManager {
	
	/**
	 * Signature Algorithm
	 */
	private String signatureAlgortihm;
	
	/**
	 * CC Builder Provider
	 */
	private String ccBuilderProvider;
	
	/**
	 * Intializes necessary data
	 */
	public AlgorithmsManager() {
		// Defaults come from Constants. Change them with the setters before passing this object to
		// BasicCCManager, which copies the values when it is constructed.
		this.signatureAlgortihm = Constants.SIGNATURE_ALGORITHM;
		this.ccBuilderProvider = Constants.CCBUILDER_PROVIDER;
	}
	
	/**
	 * Gets the singature algorithm
	 * @return	the singature algorithm
	 */
	public String getSignatureAlgortihm() {
		return signatureAlgortihm;
	}
	/**
	 * Sets the signature algorithm used to sign
	 * @param signatureAlgortihm the signature algorithm used to sign
	 */
	public void setSignatureAlgortihm(String signatureAlgortihm) {
		// The value must be in the form "<hash>with<algorithm>", for example "SHA256withRSA".
		// Utils splits on "with" to get the two parts.
		this.signatureAlgortihm = signatureAlgortihm;
	}
	/**
	 * Gets the provider used on the certificate 
	 * chain builder
	 * @return the cc builder provider
	 */
	public String getCcBuilderProvider() {
		return ccBuilderProvider;
	}
	/**
	 * Sets the provider used on the certificate 
	 * chain builder
	 * @param ccBuilderProvider cc builder provider
	 */
	public void setCcBuilderProvider(String ccBuilderProvider) {
		this.ccBuilderProvider = ccBuilderProvider;
	}
	

}
