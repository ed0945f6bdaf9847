/*
 * Describes one main attribute: a required identifier plus an optional description, legal acts and
 * nested sub-attributes, written in propOrder sequence. Optional fields left null are left out of
 * the XML.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MainAttributeType", propOrder = {
    "attributeID",
    "description",
    "legalActList",
    "subAttributeList"
})
public class MainAttributeType {

    // The only required child, and always the first element in the sequence.
    @XmlElement(name = "AttributeID", required = true)
    protected String attributeID;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "LegalActList")
    protected LegalActListType legalActList;
    // Unlike the inner lists of the wrapper classes, this reference is not created on demand, so
    // getSubAttributeList returns null until it is set.
    @XmlElement(name = "SubAttributeList")
    protected SubAttributeListType subAttributeList;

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

    public LegalActListType getLegalActList() {
        return legalActList;
    }

    public void setLegalActList(LegalActListType value) {
        this.legalActList = value;
    }

    public SubAttributeListType getSubAttributeList() {
        return subAttributeList;
    }

    public void setSubAttributeList(SubAttributeListType value) {
        this.subAttributeList = value;
    }

}
