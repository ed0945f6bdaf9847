package com.elreno.components.xadesbes.verifier.impl;

import com.elreno.components.xadesbes.verifier.XPathBuilder;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This XAdES-BES Enveloped verifier is intended to verify signatures generated
 * with enveloped structure of the XAdES-BES format. This family of formats
 * includes the signature and the data (XML) in the same document
 */
public class XAdESBESVerifierEnveloped extends XAdESBESVerifierCore {

	private Log					log	= LogFactory.getLog(getClass());

	/**
	 * @throws XadesVerificationException
	 *             Exception threw during the API
	 */
	public XAdESBESVerifierEnveloped(VerifierProvider<VerifierResponse> verifierProvider, HashAlgorithms algorithm)
			throws XadesVerificationException {
		super(verifierProvider, algorithm);
	}

	@Override
	public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException,
			XadesException {
		log.info("Validating XADES-BES Enveloped");
		XAdESResult result = super.verify(parameters);
		try {
			Element signature = this.selectSignature(parameters.getXades());
			Element reference = (Element) XPathBuilder.newBuilder(getContext())
					.withPath("./ds:SignedInfo/ds:Reference").withRoot(signature).build().item(1);
			if (reference != null) {
				result.addRefResult(verifyDataReference(parameters.getXades(), reference));
			} else {
				result.add(VerifierReason.ENVELOPED_REFERENCE_INVALID);
			}
		} catch (XadesStructureVerificationException e) {
			log.error(VerifierReason.XAdES_BES_ENVELOPED_INVALID.getReason() + ": " + e.getMessage());
			result.add(VerifierReason.XAdES_BES_ENVELOPED_INVALID);
		}
		log.info("XADES-BES Enveloped Validation finished");
		return result;
	}

	/**
	 * Method is responsible to validate the data of the signature by removing
	 * the signature from a copy of the document, applying the reference
	 * transforms other than the enveloped-signature transform and comparing
	 * the resulting digest with the one in the {@code reference}
	 * 
	 * @param enveloped
	 *            The references to the whole document
	 * @param reference
	 *            the references of the data (usually is 2nd reference element
	 *            in XAdES-BES enveloped signature)
	 * @return a {@link BasicResult} which will have the status of the validation
	 *         of the referenced data
	 * @throws XadesVerificationException
	 *             Thrown if the {@link NodeList} retrieve after the selection
	 *             made by the XPath{@code XPath.evaluate()} fails
	 * @throws XadesException
	 *             Thrown if an error occurs during the transformation operations
	 */
	public BasicResult verifyDataReference(Document enveloped, Element reference) throws XadesVerificationException,
			XadesException {
		XPathBuilder xpath = XPathBuilder.newBuilder(getContext());
		Element dataToEvaluate = (Element) enveloped.getDocumentElement().cloneNode(true);
		dataToEvaluate.removeChild(xpath.selectChild("ds:Signature").withRoot(dataToEvaluate).build()
				.item(0));

		Element referenceToEvaluate = (Element) reference.cloneNode(true);

		Node transforms = xpath.selectChild("ds:Transforms").withRoot(referenceToEvaluate).build().item(0);
		NodeList listOfTransform = removeFrom(transforms, "http://www.w3.org/2000/09/xmldsig#enveloped-signature")
				.getChildNodes();
		BasicResult refResult = new BasicResult(referenceToEvaluate.getAttribute("Id"));
		refResult.add(isReferenceDigestValid(transform(dataToEvaluate, listOfTransform), referenceToEvaluate));

		return refResult;
	}

	@Override
	public Element selectSignature(Document xades) throws XadesVerificationException {
		return (Element) XPathBuilder.newBuilder(getContext()).selectChild("ds:Signature")
				.withRoot(xades.getDocumentElement()).build().item(0);
	}

	/**
	 * Method is responsible for removing the transform objects from the
	 * {@code transforms} elements based on the {@code algorithm} passed as
	 * parameter. This method is invoked in case the transform are applicable on
	 * certain type of data (like enveloped signature)
	 * 
	 * @param transforms
	 *            the node from which the element will be removed
	 * @param algorithm
	 *            the algorithm of the transformation object to be removed
	 * @return the transform node with the objects removed
	 * @throws XadesVerificationException
	 *             - Thrown if no transform with the algorithm is present in
	 *             the {@code transforms}
	 */
	public Node removeFrom(Node transforms, String algorithm) throws XadesVerificationException {
		Node toRemove = XPathBuilder.newBuilder(getContext())
				.withPath("./ds:Transform[@Algorithm = '" + algorithm + "']").withRoot((Element) transforms)
				.build().item(0);
		transforms.removeChild(toRemove);
		return transforms;
	}

}
