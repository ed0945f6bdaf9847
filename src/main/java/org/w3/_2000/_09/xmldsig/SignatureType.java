package org.w3._2000._09.xmldsig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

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

}
