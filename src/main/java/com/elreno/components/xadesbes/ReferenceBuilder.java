/*
 * Builds a ds:Reference element in the XML-DSig namespace. Each add method creates one child
 * element and keeps it in a field, replacing any earlier one. build attaches the children to the
 * Reference in the order Transforms, DigestMethod, DigestValue, then clears the fields so the
 * builder can be reused for the next Reference.
 */
package com.elreno.components.xadesbes;

import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builder of Reference nodes
 *
 */
public class ReferenceBuilder extends ElementBuilder {

  /** Sub element value */
  private Element value;
  /** Sub element method */
  private Element method = null;
  /** Sub element transformations */
  private Element transforms = null;

  protected ReferenceBuilder(Document dom) {
    super(dom, Namespaces.XMLDSIG, "Reference");
    this.value = null;
  }

  /**
   * Builds new instance of this class
   *
   * @param dom
   * @return
   */
  public static ReferenceBuilder newBuilder(Document dom) {
    return new ReferenceBuilder(dom);
  }

  /**
   * Adds the digest method algorithm URI
   *
   * @param algorithm
   * @return
   */
  public ReferenceBuilder addDigestMethod(String algorithm) {
    Element digestMethod =
        getDom()
            .createElementNS(
                Namespaces.XMLDSIG.getURI(),
                Namespaces.XMLDSIG.getPrefix() + ":" + "DigestMethod");

    digestMethod.setAttribute("Algorithm", algorithm);

    method = digestMethod;

    return this;
  }

  /**
   * Add digest value to the signature
   *
   * @param value
   * @return
   */
  public ReferenceBuilder addDigestValue(String value) {
    Element digestValue =
        getDom()
            .createElementNS(
                Namespaces.XMLDSIG.getURI(),
                Namespaces.XMLDSIG.getPrefix() + ":" + "DigestValue");

    digestValue.appendChild(getDom().createTextNode(value));

    this.value = digestValue;

    return this;
  }

  /**
   * Sets the URIs of the transformations
   *
   * @param uris
   * @return
   */
  public ReferenceBuilder addTransforms(List<String> uris) {
    Element transforms =
        ElementBuilder.newBuilder(getDom(), Namespaces.XMLDSIG, "Transforms")
            .build();
    // One ds:Transform is created per URI, in list order; an empty list yields an empty Transforms
    // element.
    for (int i = 0; i < uris.size(); i++) {
      transforms.appendChild(
          ElementBuilder.newBuilder(getDom(), Namespaces.XMLDSIG, "Transform")
              .withAttr("Algorithm", uris.get(i))
              .build());
    }
    this.transforms = transforms;
    return this;
  }

  @Override
  public boolean validate() {
    return true;
  }

  private void reset() {
    this.method = null;

    this.transforms = null;

    this.value = null;
  }

  @Override
  public Element build() {
    this.validate();

    Element toReturn = super.build();

    // Transforms is optional and goes first only when addTransforms was called since the last
    // build.
    if (this.transforms != null) {
      toReturn.appendChild(this.transforms);
    }

    toReturn.appendChild(method);

    toReturn.appendChild(value);

    // Clearing the fields keeps this Reference's children from being carried into the next build.
    this.reset();

    return toReturn;
  }
}
