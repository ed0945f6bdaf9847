package com.elreno.components.xadesc.verifier;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESNamespaceContext;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesc.utils.XadesCUtils;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generic verifier for XAdESC.
 *
 */
public abstract class XAdESCVerfier implements XAdESVerifier<Verifier_Parameters, XAdESResult>
{
	private Log log = LogFactory.getLog(getClass());
  /** XAdES-T verifier. */
  private final XAdESTVerifier tVerifier;

  /**
   * Default constructor.
   *
   * @param xadesTVerifer
   *          the base verifier
   */
  public XAdESCVerfier(final XAdESTVerifier xadesTVerifer)
  {
    // The XAdES-T verifier whose result is extended with the XAdES-C checks.
    this.tVerifier = xadesTVerifer;
  }

  @Override
  public XAdESResult verify(final Verifier_Parameters parameters) throws XadesVerificationException, XadesException
  {
    // XAdES-T verification runs first. Its result is extended here, not replaced.
    final XAdESResult result = this.tVerifier.verify(parameters);

    // This signature element is the root for every relative XPath below.
    final Element xadesc =  this.tVerifier.getBesVerifier().selectSignature(parameters.getXades());

    try
    {
      // Certificates come from KeyInfo in document order, the same order used at generation.
      final NodeList certificates = XPathBuilder.newBuilder(new XAdESNamespaceContext()).withRoot(xadesc)
          .withPath("./ds:KeyInfo/ds:X509Data/ds:X509Certificate").build();

      // Throws XadesStructureVerificationException when CompleteCertificateRefs or CertRefs is absent.
      final Element certRefs = this.extractReferences(xadesc, "etsi:CompleteCertificateRefs/etsi:CertRefs");

      // The first certificate is skipped, matching generation, where CompleteCertificateRefs
      // leaves it out.
      verifyReferences(XadesCUtils.tail(XadesCUtils.retrieveCertsFrom(certificates)), certRefs, result);

      // The certificates are decoded again for each selector, so each subclass gets its own array.
      final X509Certificate[] certsToCRL = arrayForCRL(XadesCUtils.retrieveCertsFrom(certificates));

      // An empty selection skips the CRL reference check entirely, present or not.
      if (certsToCRL.length > 0)
      {
        final Element crlRefs = this.extractReferences(xadesc, "etsi:CompleteRevocationRefs/etsi:CRLRefs");

        verifyCRLReferences(certsToCRL, crlRefs, result);
      }

      final X509Certificate[] certsToOCSP = arrayForOCSP(XadesCUtils.retrieveCertsFrom(certificates));
      
      // An empty selection skips the OCSP reference check entirely, present or not.
      if (certsToOCSP.length > 0)
      {
        final Element ocspRefs = this.extractReferences(xadesc, "etsi:CompleteRevocationRefs/etsi:OCSPRefs");

        verifyOCSPReferences(certsToOCSP, ocspRefs, result);
      }
    }
    catch (XadesStructureVerificationException e)
    {
      // Structure errors are recorded on the result rather than thrown. Other exceptions propagate
      // to the caller.
      log.error(VerifierReason.XAdES_C_STRUCTURE_INVALID.getReason() + ": " + e.getMessage());
      result.add(VerifierReason.XAdES_C_STRUCTURE_INVALID);
    }

    return result;
  }

  /**
   * Verifies the OCSPs.
   * 
   * @param certificates
   *          a list of certificates related with this signature
   * @param certRefs
   *          the references for this verification
   * @param result
   *          to add information related with the verification
   *
   * @throws XadesVerificationException
   *           when any error happens
   */
  public abstract void verifyOCSPReferences(X509Certificate[] certificates, Element certRefs, XAdESResult result)
      throws XadesVerificationException;

  /**
   * Builds the array of responses required.
   * 
   * @param certificates
   *          a list of certificates related with this signature
   *
   * @return an array with all certificates related with OCSP
   * 
   * @throws XadesVerificationException
   *           when any error happens
   */
  public abstract X509Certificate[] arrayForOCSP(X509Certificate[] certificates) throws XadesVerificationException;
  
  
  /**
   * Verifies the CRLs.
   * 
   * @param certificates
   *          a list of certificates related with this signature
   * @param certRefs
   *          the references for this verification
   * @param result
   *          to add information related with the verification
   *
   * @throws XadesVerificationException
   *           when any error happens
   */
  public abstract void verifyCRLReferences(X509Certificate[] certificates, Element certRefs, XAdESResult result)
      throws XadesVerificationException;

  /**
   * Builds the array of responses required.
   * 
   * @param certificates
   *          a list of certificates related with this signature
   *
   * @return an array with all certificates related with CRL
   * 
   * @throws XadesVerificationException
   *           when any error happens
   */
  public abstract X509Certificate[] arrayForCRL(X509Certificate[] certificates) throws XadesVerificationException;
      
  /**
   * Gets the first element inside the Unsigned Signature Properties at a given path.
   *
   * @param root
   *          the root for the search
   * @param path
   *          path to search, relative to the Unsigned Signature Properties
   * @return the first element found
   *
   * @throws XadesVerificationException
   *           generic xades verifier exception
   */
  public Element extractReferences(final Element root, final String path) throws XadesVerificationException
  {
    // The path is relative to the signature element and ends with "/", so a path like
    // "etsi:CompleteRevocationRefs/etsi:CRLRefs" is appended directly.
    String unsignedPropertiesPath = "./ds:Object/etsi:QualifyingProperties/etsi:UnsignedProperties/etsi:UnsignedSignatureProperties/";
    
    // Throws XadesStructureVerificationException when nothing matches the path.
    return (Element) XPathBuilder.newBuilder(new XAdESNamespaceContext()).withRoot(root).withPath(unsignedPropertiesPath + path).build().item(0);
  }

  /**
   * Verifies the Cerificate References.
   * 
   * @param certificates
   *          a list of certificates related with this signature
   * @param certRefs
   *          the references for this verification
   * @param result
   *          to add information related with the verification
   *
   * @throws XadesException
   *           generic exception
   * @throws XadesVerificationException
   *           when any error happens
   */
  public void verifyReferences(final X509Certificate[] certificates, final Element certRefs, final XAdESResult result)
      throws XadesException, XadesVerificationException
  {
    // Only Cert elements are counted, not the text between them. The comparison with the
    // certificate count is added under CERT_REFERENCES_INVALID.
    result.add(XadesUtils.compare(certificates.length, certRefs.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "Cert").getLength(), VerifierReason.CERT_REFERENCES_INVALID));

    // Matches the XAdES Cert elements, whatever their prefix, at any depth below CertRefs.
    final NodeList listOfCertRef = certRefs.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "Cert");

    // Pairs references and certificates by index, up to the shorter of the two; a count that
    // differs is already recorded above.
    for (int i = 0; i < listOfCertRef.getLength() && i < certificates.length; i++)
    {
      result.addCertResult(this.getTVerifer().getBesVerifier().isCerificateValid(certificates[i], (Element) listOfCertRef.item(i)));
    }

  }
  /**
   * Gets the base verifier.
   *
   * @return an XadesT verifier that implements all XadesBaseSignature validation logic
   */
  public XAdESTVerifier getTVerifer()
  {
    return this.tVerifier;
  }

}
