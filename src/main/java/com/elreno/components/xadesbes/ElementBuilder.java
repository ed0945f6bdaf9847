package com.elreno.components.xadesbes;

import com.elreno.components.xadesinterface.XAdESNamespaces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Generic builder used to build XAdES elements
 *
 */
public class ElementBuilder {

  private Element element;

  // auxiliary vars
  private final Document dom;

  private final XAdESNamespaces name;

  private final String tag;

  /**
   * Constructor
   *
   * @param dom
   * @param name
   * @param tag
   */
  public ElementBuilder(Document dom, XAdESNamespaces name, String tag) {
    this.dom = dom;

    this.name = name;

    this.tag = tag;

    // The qualified name is prefix:tag under the namespace URI. Callers such as XAdESSignature add
    // the matching xmlns attribute themselves.
    this.element = dom.createElementNS(name.getURI(), name.getPrefix() + ":" + tag);
  }

  /**
   * Builds a new instance of this builder
   *
   * @param dom
   * @param name
   * @param tag
   * @return
   */
  public static ElementBuilder newBuilder(Document dom, XAdESNamespaces name, String tag) {
    return new ElementBuilder(dom, name, tag);
  }

  /**
   * Put a type for the element
   *
   * @param type The type of the element
   * @return A builder for the object with the current element and state
   */
  public ElementBuilder withType(String type) {
    // Attributes are set without a namespace, so a later call with the same name overwrites the
    // earlier value.
    element.setAttribute("Type", type);

    return this;
  }

  /**
   * Put a id for the element
   *
   * @param ref_id
   * @return
   */
  public ElementBuilder withId(String ref_id) {

    element.setAttribute("Id", ref_id);

    return this;
  }

  /**
   * Put a URI for the element
   *
   * @param URI
   * @return
   */
  public ElementBuilder withURI(String URI) {

    element.setAttribute("URI", URI);

    return this;
  }

  /**
   * Add a child to the element
   *
   * @param child
   * @return
   */
  public ElementBuilder addChild(Node child) {

    // A node that already has a parent is moved here by appendChild, not copied.
    this.element.appendChild(child);

    return this;
  }

  /**
   * Add a attribute to the element
   *
   * @param key The name of the attribute
   * @param value The value of the attribute
   * @return
   */
  public ElementBuilder withAttr(String key, String value) {

    element.setAttribute(key, value);

    return this;
  }

  /**
   * Method to validate the state of the object (simple method, it only return true all the time,
   * can be overridden to check constraints)
   *
   * @return true if state is valid, false if not
   */
  public boolean validate() {
    return true;
  }

  /**
   * Returns the built object and starts a new element for the next build
   *
   * @return the built object
   */
  public Element build() {
    Element toReturn = this.element;

    // The built element is handed out and a fresh one replaces it, so the builder can be reused.
    // Attributes and children set before do not carry over to the next element.
    this.element =
        dom.createElementNS(name.getURI(), name.getPrefix() + ":" + tag);

    return toReturn;
  }

  /**
   * Gives subclasses the element still being built, before build() hands it out.
   */
  protected Element getElement() {
    return element;
  }

  protected Document getDom() {
    return dom;
  }
}
