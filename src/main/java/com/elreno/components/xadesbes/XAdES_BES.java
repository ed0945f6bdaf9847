package com.elreno.components.xadesbes;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.XAdES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.Init;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An abstract as simple as possible implementation of a XAdES-BES
 *
 */
public abstract class XAdES_BES<T> implements XAdES<Document, T> {

  /** Logger */
  private Log log = LogFactory.getLog(this.getClass());

  /** Signer */
  private final SignerProvider signerProvider;

  /** message digest that will be used */
  private final MessageDigest mdAll;

  /** Signature, hash and reference algorithms */
  private final Algorithms algorithms;

  /**
   * Simple constructor
   *
   * @param signerProvider
   * @param algorithms
   * @throws XadesException
   */
  public XAdES_BES(SignerProvider signerProvider, Algorithms algorithms) throws XadesException {
    log.info("Constructing XAdES_BES");

    this.signerProvider = signerProvider;

    this.algorithms = algorithms;

    // Sets up the Apache XML Security library before any canonicalization is done with it.
    Init.init();

    try {
      // The hash name has to resolve while constructing, so an unsupported hash fails early as
      // XadesException instead of at signing time.
      this.mdAll = MessageDigest.getInstance(algorithms.getHash().getAlgortihm());
      log.debug(
          "Message Digest algorithm that will be used in signature: " + mdAll.getAlgorithm());
    } catch (NoSuchAlgorithmException e) {
      log.error("No algorithm found in digest method", e);
      throw new XadesException(e.getMessage(), e);
    }
  }

  /**
   * Generates a XAdES XMLdSig
   *
   * @param dom The document
   * @param certificates The chain of certificates (can not be null or empty)
   * @return An Element representing the generated signature
   * @throws XadesException
   */
  public Element XAdESXMLDSig(Document dom, X509Certificate[] certificates) throws XadesException {
    // The chain is checked here, before any element is created, although XAdESKeyInfo checks it
    // again.
    Preconditions.checkArgument(
        certificates != null && certificates.length != 0,
        "Chain of certificates must contain at least the signing certificate");

    // Children are appended in the order SignedInfo, SignatureValue, KeyInfo. SignatureValue is
    // created empty.
    Element signature = this.XAdESSignature(dom);

    signature.appendChild(this.XAdESSignedInfo(dom));

    signature.appendChild(this.XAdESSignatureValue(dom));

    signature.appendChild(this.XAdESKeyInfo(dom, certificates));

    return signature;
  }

  /**
   * Generates an XAdES Signature tag
   *
   * @param dom The document
   * @return The Signature tag
   */
  public Element XAdESSignature(Document dom) {
    // Ids take a System.nanoTime() suffix so separate calls get different values. The xmlns
    // attribute declares the XMLDSIG prefix used in the element name.
    return ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "Signature")
        .withId("XAdES-Signature" + Long.toString(System.nanoTime()))
        .withAttr(
            "xmlns:" + Namespaces.XMLDSIG.getPrefix(),
            Namespaces.XMLDSIG.getURI())
        .build();
  }

  /**
   * Generates the XAdES SignedInfo tag
   *
   * @param dom The document
   * @return The SignedInfo tag
   */
  public Element XAdESSignedInfo(Document dom) {
    ElementBuilder builder =
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "SignedInfo")
            .withId("SignedInfoID" + Long.toString(System.nanoTime()));

    // CanonicalizationMethod goes before SignatureMethod. No Reference elements are added by this
    // method.
    builder.addChild(
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "CanonicalizationMethod")
            .withAttr("Algorithm", this.algorithms.getMethod())
            .build());

    builder.addChild(
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "SignatureMethod")
            .withAttr(
                "Algorithm", this.algorithms.getSign().getURI())
            .build());

    return builder.build();
  }

  /**
   * Generates the XAdES SignatureValue tag
   *
   * @param dom The document
   * @return The signaturevalue tag
   */
  public Element XAdESSignatureValue(Document dom) {
    return ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "SignatureValue")
        .withId("SignatureValueID" + Long.toString(System.nanoTime()))
        .build();
  }

  /**
   * Generates a XAdES KeyInfo
   *
   * @param dom The document
   * @param certificates The chain of certificates (can not be null or empty)
   * @return The tag
   */
  public Element XAdESKeyInfo(Document dom, X509Certificate[] certificates) throws XadesException {
    Preconditions.checkArgument(
        certificates != null && certificates.length > 0,
        "Cannot generate KeyInfo, no certificates provided");
    Element keys =
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "KeyInfo")
            .withId("keyInfoID" + Long.toString(System.nanoTime()))
            .build();

    Element x509Data =
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "X509Data").build();

    // Certificates are written in array order. A failure on any one of them aborts the whole
    // KeyInfo.
    for (int i = 0; i < certificates.length; i++) {
      try {
        x509Data.appendChild(this.XAdESCertificate(dom, certificates[i]));
      } catch (Exception e) {
        log.error(e);
        throw new XadesException(e.getMessage(), e);
      }
    }

    keys.appendChild(x509Data);

    return keys;
  }

  /**
   * Generates X509Certificate
   *
   * @param dom The document
   * @param certificate The certificate to be put in this tag
   * @return The generated tag
   */
  public Element XAdESCertificate(Document dom, X509Certificate certificate)
      throws XadesException {
    Preconditions.checkArgument(
        certificate != null, "Cannot generate X509Certificate, no certificate provided");
    Element x509Cert =
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "X509Certificate")
            .withId("X509ID" + Long.toString(System.nanoTime()))
            .build();

    try {
      // The DER encoding of the certificate is stored as single-line Base64 text.
      x509Cert.appendChild(
          dom.createTextNode(new String(Base64.encodeBase64(certificate.getEncoded()))));
    } catch (CertificateEncodingException e) {
      log.error("Error while getting the encoded form the certificate", e);
      throw new XadesException(e.getMessage(), e);
    } catch (DOMException e) {
      log.error(e);
      throw new XadesException(e.getMessage(), e);
    }

    return x509Cert;
  }

  /**
   * Generates XAdES object
   *
   * @param dom
   * @param signature_id
   * @return
   */
  public Element XAdESObject(Document dom, String signature_id) {

    Element object =
        ElementBuilder.newBuilder(dom, Namespaces.XMLDSIG, "Object")
            .withId("ObjectID" + Long.toString(System.nanoTime()))
            .build();

    // Target is set to signature_id exactly as given. The xmlns attribute declares the XAdES
    // prefix on this element.
    Element qualifProps =
        ElementBuilder.newBuilder(dom, Namespaces.XAdES, "QualifyingProperties")
            .withAttr("Target", signature_id)
            .withAttr(
                "xmlns:" + Namespaces.XAdES.getPrefix(),
                Namespaces.XAdES.getURI())
            .build();

    object.appendChild(qualifProps);

    return object;
  }

  /**
   * Empty signed properties element
   *
   * @return The XAdESSignedProperties
   */
  public Element XAdESSignedProperties(Document dom) {
    return ElementBuilder.newBuilder(dom, Namespaces.XAdES, "SignedProperties")
        .withId("SignedPropertiesID" + Long.toString(System.nanoTime()))
        .build();
  }

  /**
   * Generates a new XAdESSignedSignatureProperties
   *
   * @return The generated XAdESSignedSignatureProperties element
   */
  public Element XAdESSignedSignatureProperties(Document dom, X509Certificate cert)
      throws XadesException {
    // SigningTime comes before SigningCertificate. The pattern's literal 'Z' is correct only
    // because XAdESSigningTime uses UTC.
    return ElementBuilder.newBuilder(
            dom, Namespaces.XAdES, "SignedSignatureProperties")
        .addChild(this.XAdESSigningTime(dom, "yyyy-MM-dd'T'HH:mm:ss'Z'"))
        .addChild(this.XAdESSigningCertificate(dom, cert))
        .build();
  }

  /**
   * Generates SigningTime element in UTC
   *
   * @param dom
   * @param format
   * @return
   */
  public Element XAdESSigningTime(Document dom, String format) {
    // UTC is fixed here, not left to the JVM default zone.
    return SigningTimeBuilder.newBuilder(dom).withFormat(format).withTimeZone(TimeZone.getTimeZone("UTC")).build();
  }

  /**
   * Generates a new XAdESSigningCertificate element
   *
   * @param dom The document
   * @param certificate The certificate
   * @return The built element
   * @throws XadesException If problems in encoding the certificate.
   */
  public Element XAdESSigningCertificate(Document dom, X509Certificate certificate)
      throws XadesException {
    Preconditions.checkArgument(
        certificate != null, "Cannot generate SigningCertificate, no certificate provided");

    try {
      // The digest is the Base64 hash of the DER certificate. It uses the same hash whose URI goes
      // into DigestMethod, so the two always agree.
      return SigningCertificateBuilder.newBuilder(dom)
          .withDigest(new String(this.XAdESDigest(certificate.getEncoded())),
              this.algorithms.getHash().getURI()
          )
          .withIssuer(
              certificate.getIssuerX500Principal().getName(),
              certificate.getSerialNumber().toString())
          .build();
    } catch (CertificateEncodingException e) {
      log.error("Error while getting the certifcate encoded form", e);
      throw new XadesException(e.getMessage(), e);
    }
  }

  /**
   * Return a new empty UnsignedProperites element
   *
   * @param dom The document
   * @return The XAdESUnsignedProperties element
   */
  public Element XAdESUnsignedProperties(Document dom) {
    return ElementBuilder.newBuilder(dom, Namespaces.XAdES, "UnsignedProperties")
        .build();
  }

  /**
   * Canonicalizes an element according to the defined algorithm
   *
   * @param node
   * @return
   */
  public byte[] XAdESCanonicalization(Node node) throws XadesException {
    // The same method URI written into CanonicalizationMethod is used here, so the bytes signed
    // match that declaration.
    return XadesUtils.canonicalize(this.algorithms.getMethod(), node);
  }

  /**
   * Digests a byte array
   *
   * @param value The value to be digested
   * @return The Base64 encoded digest
   */
  public byte[] XAdESDigest(byte[] value) {
    // digest() resets mdAll after each call, so repeated calls do not accumulate input. The result
    // is Base64 bytes, not the raw hash: a 32-byte SHA-256 value becomes 44 characters.
    return Base64.encodeBase64(this.mdAll.digest(value));
  }

  /**
   * Canonicalizes and signs the toSign element
   *
   * @param signature
   * @param toSign
   * @param alias
   * @return The Base64 encoded signature value
   * @throws XadesException If canonicalization fails or the signer throws exceptions
   */
  public byte[] XAdESSign(Document signature, Element toSign, String alias)
      throws XadesException {
    log.debug("creating the hash to be signed...");
    // The canonical bytes themselves go to the signer; no hashing is done in this method.
    byte[] dataToSign = this.XAdESCanonicalization(toSign);
    log.debug("Sending data to be signed...");
    byte[] provSigned = this.getSignerProvider().sign(dataToSign, alias);
    // Returned Base64-encoded, ready to be used as SignatureValue text.
    return Base64.encodeBase64(provSigned);
  }

  /**
   * Generates a counter signature element containing the signature
   *
   * @param dom
   * @param signature
   * @return
   */
  public Element XAdESCounterSignature(Document dom, Element signature) {
    // Appending moves the given signature out of its current parent into CounterSignature.
    return ElementBuilder.newBuilder(dom, Namespaces.XAdES, "CounterSignature")
        .addChild(signature)
        .build();
  }

  public SignerProvider getSignerProvider() {
    return this.signerProvider;
  }

  public MessageDigest getMdAll() {
    return this.mdAll;
  }

  public Algorithms getAlgorithms() {
    return this.algorithms;
  }
}
