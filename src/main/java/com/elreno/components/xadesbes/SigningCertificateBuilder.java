/*
 * Builds an etsi:SigningCertificate element holding one Cert. The Cert's children are a CertDigest
 * (digest method and value) and an IssuerSerial (issuer name and serial number). withDigest and
 * withIssuer each build their subtree at once and store it. build puts both, digest first, into a
 * new Cert and appends it to the element taken from the parent builder.
 */
package com.elreno.components.xadesbes;

import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Define the <SigningCertificate> element containing the properties related to the signing X.509
 * certificate
 *
 */
public class SigningCertificateBuilder extends ElementBuilder {

  private Element digest;

  private Element issuer;

  protected SigningCertificateBuilder(Document dom) {
    super(dom, Namespaces.XAdES, "SigningCertificate");
    digest = null;
    issuer = null;
  }

  /**
   * Builds a new instance of this class
   *
   * @param dom
   * @return
   */
  public static SigningCertificateBuilder newBuilder(Document dom) {
    return new SigningCertificateBuilder(dom);
  }

  /**
   * Add the digest to signed property
   *
   * @param value
   * @param method
   * @return
   */
  public SigningCertificateBuilder withDigest(String value, String method) {
    // Prefixes here are written literally as etsi and ds rather than taken from the namespace
    // enum, while the namespace URIs still come from it.
    Element certDigest =
        getDom().createElementNS(Namespaces.XAdES.getURI(), "etsi:CertDigest");

    Element digestMet =
        getDom().createElementNS(Namespaces.XMLDSIG.getURI(), "ds:DigestMethod");
    digestMet.setAttribute("Algorithm", method);
    certDigest.appendChild(digestMet);

    Element digestV =
        getDom().createElementNS(Namespaces.XMLDSIG.getURI(), "ds:DigestValue");

    digestV.appendChild(getDom().createTextNode(value));

    certDigest.appendChild(digestV);

    this.digest = certDigest;

    return this;
  }

  /**
   * Add the issuer information to signed property
   *
   * @param name
   * @param serial
   * @return
   */
  public SigningCertificateBuilder withIssuer(String name, String serial) {
    Element issuerSerial =
        getDom().createElementNS(Namespaces.XAdES.getURI(), "etsi:IssuerSerial");

    Element x509IssuerName =
        getDom().createElementNS(Namespaces.XMLDSIG.getURI(), "ds:X509IssuerName");

    // The caller supplies the issuer name and serial number as strings; both are inserted
    // unchanged as text nodes.
    x509IssuerName.appendChild(getDom().createTextNode(name));

    issuerSerial.appendChild(x509IssuerName);

    Element x509SerialNumbr =
        getDom().createElementNS(Namespaces.XMLDSIG.getURI(), "ds:X509SerialNumber");

    x509SerialNumbr.appendChild(getDom().createTextNode(serial));

    issuerSerial.appendChild(x509SerialNumbr);

    this.issuer = issuerSerial;

    return this;
  }

  @Override
  public boolean validate() {
    return true;
  }

  @Override
  public Element build() {
    this.validate();

    Element signingCertificate = super.build();

    // The digest and issuer fields are not reset after this build, so they keep their values for
    // any later build on the same builder.
    Element cert =
        ElementBuilder.newBuilder(getDom(), Namespaces.XAdES, "Cert")
            .addChild(this.digest)
            .addChild(this.issuer)
            .build();

    signingCertificate.appendChild(cert);

    return signingCertificate;
  }
}
