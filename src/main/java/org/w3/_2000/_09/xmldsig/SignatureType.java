package org.w3._2000._09.xmldsig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.elreno.project.ccc.namespace.CCCNamespaces;

/**
 * ds:SignatureType. SignedInfo, SignatureValue and KeyInfo stay as DOM elements, the ds:Object
 * children are {@link ObjectType}s, and every attribute (Id) is kept as it came.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType", propOrder = {
    "content",
    "object"
})
public class SignatureType {

    @XmlAnyElement
    protected List<Element> content;
    @XmlElement(name = "Object")
    protected List<ObjectType> object;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * The ds:SignedInfo, ds:SignatureValue and ds:KeyInfo elements, in document order (live list).
     */
    public List<Element> getContent() {
        if (content == null) {
            content = new ArrayList<Element>();
        }
        return this.content;
    }

    /**
     * The ds:Object children, in document order (live list).
     */
    public List<ObjectType> getObject() {
        if (object == null) {
            object = new ArrayList<ObjectType>();
        }
        return this.object;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

    /**
     * A SOAP stack may carry the kept DOM under other prefixes than the signer wrote, while a
     * signature covers them: JAXB calls this after unmarshalling to give the known namespaces back
     * their prefixes.
     */
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        for (Element element : getContent()) {
            restorePrefixes(element);
        }
    }

    /**
     * Renames the element and its descendants in a namespace of {@link CCCNamespaces} to that
     * namespace's prefix, declared on the element, and drops the declarations that bind such a
     * namespace to another prefix.
     */
    static void restorePrefixes(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Attr attribute = (Attr) attributes.item(i);
            CCCNamespaces namespace = known(attribute.getValue());
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI()) && namespace != null
                    && !namespace.getPrefix().equals(attribute.getLocalName())) {
                element.removeAttributeNode(attribute);
            }
        }
        CCCNamespaces namespace = known(element.getNamespaceURI());
        if (namespace != null && !namespace.getPrefix().equals(element.getPrefix())) {
            element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + namespace.getPrefix(), namespace.getURI());
            element = (Element) element.getOwnerDocument().renameNode(element, namespace.getURI(),
                    namespace.getPrefix() + ":" + element.getLocalName());
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                restorePrefixes((Element) child);
            }
        }
    }

    private static CCCNamespaces known(String uri) {
        for (CCCNamespaces namespace : CCCNamespaces.values()) {
            if (namespace.getURI().equals(uri)) {
                return namespace;
            }
        }
        return null;
    }

}
