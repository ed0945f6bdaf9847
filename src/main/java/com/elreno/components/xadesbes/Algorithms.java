package com.elreno.components.xadesbes;

import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;

import java.util.List;

/**
 * This class holds informations about the algorithms that will be used in
 * signatures signed using XAdES library
 *
 */
public class Algorithms {

  /**
   * Signature algorithm whose URI is written into SignatureMethod.
   */
  private final SignAlgorithms sign;

  /**
   * Hash algorithm used both for the JCA MessageDigest and, through its URI, in the DigestMethod
   * elements.
   */
  private final HashAlgorithms hash;

  /** URI of the canonicalization method */
  private final String method;

  /** URI of the transformations */
  private final List<String> transforms;

  /**
   * Constructor
   *
   * @param sign
   * @param method
   * @param hash
   * @param transforms
   */
  public Algorithms(
      SignAlgorithms sign, String method, HashAlgorithms hash, List<String> transforms) {

    this.sign = sign;

    this.hash = hash;

    this.method = method;

    // The list is stored as given, not copied, so later changes made by the caller are seen here.
    this.transforms = transforms;
  }

  public SignAlgorithms getSign() {
    return this.sign;
  }

  public HashAlgorithms getHash() {
    return this.hash;
  }

  public String getMethod() {
    return this.method;
  }

  public List<String> getTransforms() {
    return this.transforms;
  }
}
