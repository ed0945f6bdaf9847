/*
 * Maps the typeMapping extensibility element: a required targetNamespace attribute plus an
 * ordered, mixed list of CORBA type definitions. Every child class named in @XmlElements is stored
 * in a single List<CorbaTypeImpl>. The list is created lazily, the isSet methods report whether
 * anything is present, and unset clears the list.
 */
package org.apache.cxf.binding.corba.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.apache.cxf.wsdl.TExtensibilityElementImpl;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeMappingType", propOrder = {
    "structOrExceptionOrUnion"
})
public class TypeMappingType extends TExtensibilityElementImpl {

    // On unmarshal, the child's element name picks the class to build. On marshal, the runtime
    // class of each item picks the element name, so the list keeps the original order of the mixed
    // children.
    @XmlElements({
        @XmlElement(name = "anonstring", type = Anonstring.class),
        @XmlElement(name = "const", type = Const.class),
        @XmlElement(name = "exception", type = Exception.class),
        @XmlElement(name = "enum", type = Enum.class),
        @XmlElement(name = "anonsequence", type = Anonsequence.class),
        @XmlElement(name = "array", type = Array.class),
        @XmlElement(name = "anonwstring", type = Anonwstring.class),
        @XmlElement(name = "alias", type = Alias.class),
        @XmlElement(name = "sequence", type = Sequence.class),
        @XmlElement(name = "anonfixed", type = Anonfixed.class),
        @XmlElement(name = "struct", type = Struct.class),
        @XmlElement(name = "object", type = Object.class),
        @XmlElement(name = "fixed", type = Fixed.class),
        @XmlElement(name = "union", type = Union.class),
        @XmlElement(name = "anonarray", type = Anonarray.class)
    })
    protected List<CorbaTypeImpl> structOrExceptionOrUnion;
    @XmlAttribute(name = "targetNamespace", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String targetNamespace;

    // With no setter, callers change the content by editing the returned live list directly. The
    // first read replaces null with an empty list, so the getter never returns null.
    public List<CorbaTypeImpl> getStructOrExceptionOrUnion() {
        if (structOrExceptionOrUnion == null) {
            structOrExceptionOrUnion = new ArrayList<>();
        }
        return this.structOrExceptionOrUnion;
    }

    // An empty list counts as unset, just like null. Reading through the getter alone therefore
    // does not make this true.
    public boolean isSetStructOrExceptionOrUnion() {
        return (this.structOrExceptionOrUnion != null)
            && (!this.structOrExceptionOrUnion.isEmpty());
    }

    // Setting the list to null means the next getter call creates a fresh empty list. A reference
    // taken earlier still points at the old list, which is no longer attached.
    public void unsetStructOrExceptionOrUnion() {
        this.structOrExceptionOrUnion = null;
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String value) {
        this.targetNamespace = value;
    }

    // This only checks for null, so an empty string still counts as set.
    public boolean isSetTargetNamespace() {
        return (this.targetNamespace != null);
    }

}
