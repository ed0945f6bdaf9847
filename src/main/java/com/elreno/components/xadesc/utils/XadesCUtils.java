package com.elreno.components.xadesc.utils;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utils for XadesC Generation and Validation.
 *
 */
public class XadesCUtils
{

  /**
   * Retrieve Certificates from the signature.
   *
   * @param x509Data the document from where the certificates will recovered
   *
   * @return an array of X509Cerificate with all certificates inserted in the signature
   *
   * @throws XadesException . a generic exception thrown
   */
  public static X509Certificate[] retrieveCertsFrom(final NodeList x509Data) throws XadesException
  {
    // The result has one slot per node, so an empty list yields an empty array.
    final X509Certificate[] result = new X509Certificate[x509Data.getLength()];

    for (int i = 0; x509Data.getLength() > i; i++)
    {
      final Node x509Cert = x509Data.item(i);
      // Node order is kept, so index i matches the i-th certificate node.
      result[i] = XadesUtils.decodeX509(x509Cert.getTextContent());
    }

    return result;
  }

  /**
   * Retrieves the tail of an array.
   *
   * @param values . array that needs the tail
   * @param <K>  represents any type
   * @return an array with all elements except the first one
   */
  public static <K> K[] tail(K[] values)
  {
    // A null or empty array throws IllegalArgumentException.
    Preconditions.checkArgument(values != null , "Cannot access tail of a null Array");
    Preconditions.checkArgument(values.length != 0, "Cannot access tail of a empty Array");

    // Returns a new array without the first element, e.g. [a,b,c] gives [b,c], and a one-element
    // array gives an empty one.
    return Arrays.copyOfRange(values, 1, values.length);
  }

  /**
   * Retrieves the fist element of an array.
   *
   * @param values . array that needs the head
   * @param <K>  represents any type
   * @return an array with the first element
   */
  public static <K> K[] head(K[] values)
  {
    Preconditions.checkArgument(values != null , "Cannot access tail of a null Array");
    Preconditions.checkArgument(values.length != 0, "Cannot access tail of a empty Array");

    // Returns a new one-element array, e.g. [a,b,c] gives [a]. The same null and empty checks
    // apply.
    return Arrays.copyOfRange(values, 0, 1);
  }
  
  
}
