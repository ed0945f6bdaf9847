package com.elreno.components.xadesc.impl;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.services.OCSPResponse;
import com.elreno.components.xadesc.services.ValidationService;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadest.Xades_T;

import java.security.cert.X509Certificate;

import org.apache.commons.codec.binary.Base64;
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
public class Xades_C_Parameters_ByKey<T> extends  Xades_C_OcspCrl<T>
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
  public Xades_C_Parameters_ByKey(final Xades_T<T> xadest, final ValidationService validationService)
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
     this.log.debug("Responder Id ByKey selected");

    // Add ResponderID > ByKey
    // ---------------=--------------

    Preconditions.checkArgument(ocspResponse.getServerPublicKey() != null     , "Cannot access null Responder Key");
    // Together with the null check above, this rejects a missing or zero-length key with
    // IllegalArgumentException before any element is built. The null check must come first because
    // this one dereferences the key.
    Preconditions.checkArgument(ocspResponse.getServerPublicKey().length != 0 , "Cannot access empty Responder Key");
    
    // The key bytes are written Base64-encoded as the ByKey text, e.g. 3 bytes become 4
    // characters. Base64 output is ASCII, so the default charset of new String does not alter it.
    final Element byName = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ByKey")
                                          .addChild(document.createTextNode(new String(Base64.encodeBase64(ocspResponse.getServerPublicKey()))))
                                          .build();

    // The ByKey element is always wrapped in a single ResponderID.
    final Element responderID = ElementBuilder.newBuilder(document, Namespaces.XAdES, "ResponderID").addChild(byName).build();

    return responderID;
  }

/**
 * Gets the certificates for generating OCSP.
 * 
 * All Certificates for OCSP.
 */
  public X509Certificate[] requestToOcsp(X509Certificate[] certificates) {
    // Every certificate, the first included, is sent for OCSP. The array is returned as is, not
    // copied.
    return certificates;
  }
/**
 * Gets the certificates for generating CRL.
 * 
 * All Certificates for CRL.
 */
  public X509Certificate[] requestToCrl(X509Certificate[] certificates) {
    // Every certificate, the first included, is sent for CRL lookup. The array is returned as is,
    // not copied.
    return certificates;
  }
}
