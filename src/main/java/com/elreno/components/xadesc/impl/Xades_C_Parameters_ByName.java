package com.elreno.components.xadesc.impl;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadest.Xades_T;

import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XadesC Implementation <br>
 * Path : XadesBaseSignature:XadesT:XadesC:ByParameter
 *
 * @param <T>. A generic document or node where the signature needs to be generated
 */
public class Xades_C_Parameters_ByName<T> extends  Xades_C_OcspCrl<T>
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
  public Xades_C_Parameters_ByName(final Xades_T<T> xadest, final ValidationService validationService)
  {
    super(xadest,validationService);
  }
  /**
   * Method  : XadesBaseSignature:XadesT:XadesC:ResponderId (XADESResponderID)
   *
   * @see com.elreno.components.xadesc.Xades_C#XADESResponderID(org.w3c.dom.Document,
   *      com.elreno.components.xadesc.services.OCSPResponse)
   *
   */
  @Override
  public Element XADESResponderID(final Document document, final OCSPResponse ocspResponse)
  {
     this.log.debug("Responder Id ByName selected");

    // Add ResponderID > ByName
    // ---------------=--------------

    Preconditions.checkArgument(ocspResponse.getServerName() != null     , "Cannot access null Responder Name");
    // Together with the null check above, this rejects a missing or empty name with
    // IllegalArgumentException. The null check must run first because this one calls length().
    Preconditions.checkArgument(ocspResponse.getServerName().length() != 0 , "Cannot access empty Responder Name");
    
    // The name is inserted verbatim as a DOM text node, so markup characters are escaped when
    // serialized.
    final Element byName = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ByName")
        .addChild(document.createTextNode(ocspResponse.getServerName())).build();

    // The ByName element is always wrapped in a single ResponderID.
    final Element responderID = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ResponderID").addChild(byName).build();

    return responderID;
  }
  /**
   * Gets the certificates for generating OCSP.
   * 
   * All Certificates for OCSP.
   */
    public X509Certificate[] requestToOcsp(X509Certificate[] certificates) {
      // Every certificate, the first included, is sent for OCSP, and the array is returned
      // uncopied.
      return certificates;
    }
  /**
   * Gets the certificates for generating CRL.
   * 
   * All Certificates for CRL.
   */
    public X509Certificate[] requestToCrl(X509Certificate[] certificates) {
      // Every certificate, the first included, is sent for CRL lookup, and the array is returned
      // uncopied.
      return certificates;
    }
}
