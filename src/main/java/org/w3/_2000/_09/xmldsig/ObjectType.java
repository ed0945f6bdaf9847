package org.w3._2000._09.xmldsig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;

/**
 * ds:ObjectType. Its content (elements and text) is kept as it came, so the digest of a
 * referenced Object does not change; an att:Attribute inside it is read through getAttribute().
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectType", propOrder = {
    "content"
})
public class ObjectType {

    private static final String ATTRIBUTE_NS = "http://www.nortenex.pt/ccc/commons/messages/Attribute";

    @XmlMixed
    @XmlAnyElement
    protected List<Object> content;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Text (String) and elements (DOM Element) in document order (live list).
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

    // As SignatureType.afterUnmarshal.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        for (Object item : getContent()) {
            if (item instanceof Element) {
                SignatureType.restorePrefixes((Element) item);
            }
        }
    }

    /**
     * The att:Attribute this Object holds, or null when it holds none.
     *
     * @throws IllegalStateException when the att:Attribute does not bind
     */
    public AttributeType getAttribute() {
        for (Object item : getContent()) {
            if (item instanceof Element && ATTRIBUTE_NS.equals(((Element) item).getNamespaceURI())
                    && "Attribute".equals(((Element) item).getLocalName())) {
                try {
                    return JAXBContext.newInstance(AttributeType.class).createUnmarshaller()
                            .unmarshal((Element) item, AttributeType.class).getValue();
                } catch (JAXBException e) {
                    throw new IllegalStateException("Malformed att:Attribute", e);
                }
            }
        }
        return null;
    }

}
