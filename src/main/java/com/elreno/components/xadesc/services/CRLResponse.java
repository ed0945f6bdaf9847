package com.elreno.components.xadesc.services;

import java.math.BigInteger;
import java.util.Date;

/**
 * Data Object for CRLResponse used by the Validation Service.
 *
 */
public class CRLResponse
{

  /** CRL Id. */
  private final String Id = "CRLValueID" + Long.toString(System.nanoTime()) ;

  /** the issuer for this CRL. */
  private final String issuerDN;
  
  /** the number for this CRL. */
  private final BigInteger crlNumber;
  
  /** The CRL Data. */
  private final byte[] crlResponse;
  
  /** The date of this CRL. */
  private final Date crlDate;

  /**
   * Default constructor.
   *
   * @param issuerDN  . The issuer for this CRL
   * @param crlNumber . The number for this CRL
   * @param crlReponse . The CRL Data
   * @param crlDate    . The date time of this CRL
   */
  public CRLResponse(final String issuerDN, final BigInteger crlNumber, final byte[] crlReponse, Date crlDate)
  {
    this.issuerDN = issuerDN;
    this.crlNumber = crlNumber;
    // The array reference is stored as given, so later changes by the caller show through
    // getCrlResponse.
    this.crlResponse = crlReponse;
    this.crlDate = crlDate;
  }

  /**
   * Gets the issuer dn.
   *
   * @return a string with the issuer dn
   */
  public String getIssuerDN()
  {
    return this.issuerDN;
  }

  /**
   * Gets the crl number.
   *
   * @return a big integer that represents the number for this CRL
   */
  public BigInteger getCrlNumber()
  {
    return this.crlNumber;
  }

  /**
   * Gets the crl response.
   *
   * @return a byte array with the CRL data
   */
  public byte[] getCrlResponse()
  {
    // Returns the stored array itself, not a copy.
    return this.crlResponse;
  }
  
  /**
   * Gets the crl date.
   *
   * @return the Date of the CRL
   */
  public Date getCrlDate()
  {
    return this.crlDate;
  }
  
  /**
   * The Id is "CRLValueID" followed by System.nanoTime at construction. It is distinct only if
   * nanoTime differs between instances.
   */
  public String getId()
  {
    return this.Id;
  }

}
