package com.elreno.components.xadesc.impl;

import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesc.Xades_C;
import com.elreno.components.xadesc.services.CRLResponse;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesc.utils.XadesCUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadest.Xades_T;

import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XadesC Implementation <br>
 * Path : XadesBaseSignature:XadesT:XadesC
 *
 * @param <T>. A generic document or node where the signature needs to be generated
 */
public abstract class Xades_C_OcspCrl<T> extends Xades_C<T>
{

  /**
   * Logger instance.
   */
  private Log log = LogFactory.getLog(getClass());

  /**
   * Default constructor.
   *
   * @param xadest the previous generator that this new generator extends
   * @param validationService  . instance of validation service to connect to validation server
   */
  public Xades_C_OcspCrl(final Xades_T<T> xadest, final ValidationService validationService)
  {
    super(xadest, validationService);
  }

  /**
   * Method  : XadesBaseSignature:XadesT:XadesC (generate)
   *
   * @see com.elreno.components.xadesc.Xades_C#generate(com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters)
   *
   */
  @Override
  public XadesData generate(final Signer_Parameters<T> toSign) throws XadesException
  {
    this.log.info("Generating a XADES-C With OCSP & CRL Revocation Information");

    // The XAdES-T document is built first. All XAdES-C elements are then appended to its unsigned
    // signature properties.
    final Document document =  super.getXadest().generate(toSign);

    final String hashAlgorithm =  getXadest().getXadesBes().getAlgorithms().getHash().getURI();

    // The lookup is by prefixed tag name, so a match needs the "etsi" prefix. Only the first match
    // is used.
    final Element unsignedSignatureProperties = (Element) document.getDocumentElement().getElementsByTagName(
        "etsi:UnsignedSignatureProperties").item(0);

    final Element x509Data = (Element) document.getDocumentElement().getElementsByTagName("ds:X509Data").item(0);
    // Certificates keep their document order. The full array is what the CRL and OCSP selectors
    // receive.
    final X509Certificate[] certificates = XadesCUtils.retrieveCertsFrom(x509Data.getElementsByTagName("ds:X509Certificate"));

    // tail leaves out the first certificate, e.g. three certificates give two references. An empty
    // X509Data makes tail throw IllegalArgumentException.
    final Element completeCertificateRefs = this.XADESCompleteCertificateRefs(document, XadesCUtils.tail(certificates), hashAlgorithm);

    unsignedSignatureProperties.appendChild(completeCertificateRefs);

    this.log.debug("Getting List of CRLs ");
    // CRLs are requested before OCSP responses, and each request uses only the certificates its
    // subclass selector returns.
    final List<CRLResponse> crlList = this.getValidationService().getCRL(requestToCrl(certificates));

    this.log.debug("Getting List of OCSP ");
    final List<OCSPResponse> ocspList = this.getValidationService().getOCSP(requestToOcsp(certificates));

    final Element completeRevocationRefs = this.XADESCompleteRevocationRefs(document, crlList, ocspList, hashAlgorithm);

    // Appended after the certificate refs, so CompleteCertificateRefs comes before
    // CompleteRevocationRefs.
    unsignedSignatureProperties.appendChild(completeRevocationRefs);

    this.log.info("XAdES-C finished.");

    // The raw CRL and OCSP responses are returned with the document.
    return new XadesData(document, crlList, ocspList);
  }

  /**
   * Selects the certificates whose OCSP responses are requested.
   * 
   * @return the certificates to check by OCSP
   */
  public abstract X509Certificate[] requestToOcsp(X509Certificate[] certificates);

  /**
   * Selects the certificates whose CRLs are requested.
   * 
   * @return the certificates to check by CRL
   */
  public abstract X509Certificate[] requestToCrl(X509Certificate[] certificates);

  /**
   * Method  : XadesBaseSignature:XadesT:XadesC (counterSign)
   *
   */
  @Override
  public Document counterSign(final Signer_Parameters<Document> signer) throws XadesException
  {
    // Counter-signing is delegated unchanged to XAdES-T, and no XAdES-C properties are added.
    return getXadest().counterSign(signer);
  }
}
