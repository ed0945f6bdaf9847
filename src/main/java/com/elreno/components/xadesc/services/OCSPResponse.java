package com.elreno.components.xadesc.services;

import java.util.Date;

/**
 * Data Object for OCSPResponder used by the Validation Service.
 *
 */
public class OCSPResponse
{

  /** OCSP Resposnse Id. */
  private final String Id = "OCSPValueID" + Long.toString(System.nanoTime());

  /** Public Key of OCSP Responder. */
  private final byte[] serverPublicKey;

  /** Server Name. */
  private final String serverName;

  /** Clear OCSP Response. */
  private final byte[] ocspResponse;

  /** Date of production for this ocsp. */
  private final Date producedTime;

  /**
   * Default constructor.
   *
   * @param serverKey    . OCSP Responder Public Key
   * @param serverName   . OCSP Responder Name
   * @param ocspResponse . Clear OCSP Response
   * @param producedTime . Date of Production of this OCSP Response
   */
  public OCSPResponse(final byte[] serverKey, final String serverName, final byte[] ocspResponse, final Date producedTime)
  {
    // Arrays are stored without copying. No field is checked for null here; only the ResponderID
    // builders check the key or name.
    this.serverPublicKey = serverKey;
    this.serverName = serverName;
    this.ocspResponse = ocspResponse;
    this.producedTime = producedTime;
  }

  /**
   * Gets the ocsp for this responde.
   *
   * @return a byte array with the ocsp response
   */
  public byte[] getResponse()
  {
    return this.ocspResponse;
  }

  /**
   * Gets the server name.
   *
   * @return a string with the name of the server
   */
  public String getServerName()
  {
    return this.serverName;
  }

  /**
   * Gets the server public key.
   *
   * @return a byte array with the public key of the server
   */
  public byte[] getServerPublicKey()
  {
    // Returns the stored array itself, not a copy.
    return this.serverPublicKey;
  }

  /**
   * Gets the production time for this response.
   *
   * @return the date time corresponding to the production of this response
   */
  public Date getProducedTime()
  {
    return this.producedTime;
  }

  /**
   * Gets the identifier.
   *
   * @return the Id of the OCSP response
   */
  public String getId()
  {
    // The Id is "OCSPValueID" followed by System.nanoTime at construction. It is distinct only if
    // nanoTime differs between instances.
    return this.Id;
  }

}
