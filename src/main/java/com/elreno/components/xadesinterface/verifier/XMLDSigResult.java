package com.elreno.components.xadesinterface.verifier;

/** 
 * <p>Class used to represent the validation result of the XML Signature underlying a XAdES signature.</p>
 */
public class XMLDSigResult extends SignatureResult<String> {
	
	/**
	 * Info is a plain string. Reference results are added through addRefResult.
	 */
	public XMLDSigResult (String info) {
		super(info);
	}	

}
