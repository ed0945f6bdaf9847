package com.elreno.component.xadesa;

import com.elreno.component.xadesa.utils.XAdESAUtils;
import com.elreno.component.xadesxl.Xades_XL;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadest.services.TimeStampService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class representing a XAdES-A signature.</br>
 *
 * Upon the format XAdES-XL, which is a base, an archive timestamp value is added.</br>
 * This timestamp value signs the digest of everything but this exact timestamp.</br>
 * 
 * A XAdES-A signature is, therefore, an XAdES-XL signature with an archive timestamp added.</br>
 * Counter-signing is delegated to the underlying XAdES-XL.
 */
public class Xades_A<T> implements XAdES<Document, T>{
	
	private Log log = LogFactory.getLog(this.getClass());

	private final Xades_XL<T> xadesxl;
	private final TimeStampService stamper;
	private final String method;
	
	/**
	 * The stamper and canonicalization method come from the nested T and BES layers, so the
	 * archive timestamp uses the same time-stamp service and algorithm as the rest of the
	 * signature.
	 */
	public Xades_A(Xades_XL<T> xadesxl) {
		this.xadesxl = xadesxl;
		this.stamper =getXadesxl().getXadesx().getXadesC().getXadest().getTsService();
		this.method = getXadesxl().getXadesx().getXadesC().getXadest().getXadesBes().getAlgorithms().getMethod();
	}

	@Override
	public Document generate(Signer_Parameters<T> toSign) throws XadesException {
		log.info("Generating a XADES-A");
			Document signature = this.xadesxl.generate(toSign);
			// The digest is taken before the ArchiveTimeStamp is appended, so the timestamp never
			// covers its own element.
			byte[] timestamp = stamper.getTimestamp(XAdESAUtils.extractDigest(signature,method));
			// Only the first UnsignedSignatureProperties receives the element, and the tag is
			// matched by its literal "etsi:" prefix.
			Element unsignedSignatureProperties = (Element)signature.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
			unsignedSignatureProperties.appendChild(XAdESAUtils.XADESArchiveTimeStamp(signature, timestamp,method));
			log.info("XAdES-A finished");
			return signature;
	}
	
	@Override
	public Document counterSign(Signer_Parameters<Document> signer) throws XadesException{
		return getXadesxl().counterSign(signer);
	}

	public Xades_XL<T> getXadesxl() {
		return xadesxl;
	}

	
}
