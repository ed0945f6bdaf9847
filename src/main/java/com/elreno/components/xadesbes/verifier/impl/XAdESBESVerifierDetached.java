package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesbes.verifier.services.DataProvider;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This XAdES-BES Detached verifier is intended to verify signatures generated
 * with detached structure of the XAdES-BES format. This family of formats
 * includes a filename or the URL to data that was signed in the reference
 * elements. To validate these signatures the user must provide not only the
 * signature but also the data to be validated with the signature.
 * 
 * @see XAdESBESVerifierCore
 */
public class XAdESBESVerifierDetached extends XAdESBESVerifierCore {

	private Log							log	= LogFactory.getLog(getClass());
	private DataProvider<byte[]>	dataProvider;

	/**
	 * Constructor without a data provider, which can be set later with
	 * {@link #setDataProvider(DataProvider)}.
	 * 
	 * @throws XadesVerificationException
	 *             Exception threw during the API
	 */
	public XAdESBESVerifierDetached(VerifierProvider<VerifierResponse> verifierProvider,
			HashAlgorithms algorithm) throws XadesVerificationException {
		super(verifierProvider, algorithm);
	}

	/**
	 * @param dataProvider
	 *            the data provider from which will be possible to retrieve the
	 *            data associate to the reference
	 * @throws XadesVerificationException
	 *             Exception threw during the API
	 */
	public XAdESBESVerifierDetached(VerifierProvider<VerifierResponse> verifierProvider, DataProvider<byte[]> dataProvider,
			HashAlgorithms algorithm) throws XadesVerificationException {
		super(verifierProvider, algorithm);
		this.dataProvider = dataProvider;
	}

	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException, XadesException {
		log.info("Validating XADES-BES Detached");
		XAdESResult result = super.verify(parameters);
		try {
			Element signature = this.selectSignature(parameters.getXades());
			NodeList references = XPathBuilder.newBuilder(getContext()).withRoot(signature).withPath("./ds:SignedInfo/ds:Reference").build();
			/*
			 * this runs the sub-tree to verify individually the reference to
			 * the data remembering that this does not include the signed
			 * properties, wherever their reference stands
			 */
			for (int i = 0; i < references.getLength(); i++) {
				if (!"http://uri.etsi.org/01903#SignedProperties".equals(((Element) references.item(i)).getAttribute("Type")))
					result.addRefResult(validateDataReference((Element) references.item(i)));
			}
		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_BES_DETACHED_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_BES_DETACHED_INVALID);
		}
		log.info("XADES-BES Detached Validation finished");
		return result;
	}

	/**
	 * Method used to select the signature, which is the document element
	 * 
	 * @return the {@code Element} containing the signature holding all elements
	 *         to be validated
	 */
	@Override
	public Element selectSignature(Document xades) throws XadesVerificationException {
		return xades.getDocumentElement();
	}

	/**
	 * Method is responsible for validate the reference to the binary data in
	 * XAdES-BES Detached documents by generating and comparing the value of the
	 * digest of the {@code data} file with the digest value present in
	 * {@code reference}
	 * 
	 * @param reference
	 *            the reference to the data
	 * @return a {@link BasicResult} which will have the status of the validation
	 *         of the referenced data
	 * @throws XadesVerificationException
	 *             Thrown if the DigestValue of the reference cannot be retrieved
	 * @throws XadesException
	 *             Thrown by the verification API
	 */
	public BasicResult validateDataReference(Element reference) throws XadesVerificationException, XadesException {
		final byte[] data = getDataProvider().getData(reference.getAttribute("URI"));
		BasicResult result = new BasicResult(reference.getAttribute("Id"));
		result.add(isReferenceDigestValid(data, reference));
		return result;
	}

	/**
	 * Returns the current DataProvider from which the data referenced by the
	 * XAdES-BES detached signature shall be retrieved
	 * 
	 * @return an instance of the {@link DataProvider} indicated by the user
	 */
	public DataProvider<byte[]> getDataProvider() {
		return dataProvider;
	}

	/**
	 * Defines which DataProvider will be used by the verifier during the
	 * verification process
	 * 
	 * @param dataProvider
	 *            - the {@link DataProvider} from which the user intended to
	 *            use during the verification process
	 */
	public void setDataProvider(final DataProvider<byte[]> dataProvider) {
		this.dataProvider = dataProvider;
	}

}
