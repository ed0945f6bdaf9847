package com.elreno.components.xadesc.services;

import com.elreno.components.xadesinterface.exceptions.XadesException;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Interface for the Server Dependency Validation.
 *
 */
public interface ValidationService
{

  /**
   * Gets the list of CRLs.
   * In case an error occurs or the certificates are invalid, a {@link com.elreno.components.xadesinterface.exceptions.XadesException}
   * needs to be thrown..
   *
   * @param certificates  . The array of certificates that needs to be validated.
   * @return the list of business specific CRL Response related with the certificates, organized by server.
   * @throws XadesException . in any case thrown an exception occurs get the CRLs
   */
  List<CRLResponse> getCRL(X509Certificate[] certificates) throws XadesException;

  /**
   * Gets the list of OCSP Responses.
   * In case an error occurs or the certificates are invalid, a {@link com.elreno.components.xadesinterface.exceptions.XadesException}
   * needs to be thrown..
   *
   * @param certificates  . The array of certificates that needs to be validated.
   * @return the list of business specific OCSP Response related with the certificates, organized by server.
   * @throws XadesException . in any case thrown an exception occurs get the OCSP responses
   */
  List<OCSPResponse> getOCSP(X509Certificate[] certificates) throws XadesException;

}
