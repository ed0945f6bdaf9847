/*
 * One sub-attribute: a required identifier with an optional description, value, legal acts and
 * type, marshalled in propOrder sequence.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeType", propOrder = {
    "attributeID",
    "description",
    "value",
    "legalActList",
    "type"
})
public class SubAttributeType {

    @XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    // The field is named value, so the parameter of setValue shadows it; the this. prefix in
    // setValue is what assigns the field.
    @XmlElement(name = "Value")
    protected String value;
    // Not created lazily; getLegalActList returns null until a LegalActListType is set.
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    // Optional free-form string; when left null, the Type element is left out.
    @XmlElement(name = "Type")
    protected String type;

    public String getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(String value) {
        this.attributeID = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LegalActListType getLegalActList() {
        return legalActList;
    }

    public void setLegalActList(LegalActListType value) {
        this.legalActList = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

}
