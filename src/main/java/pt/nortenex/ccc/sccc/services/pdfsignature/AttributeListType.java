/*
 * Maps a sequence of Attribute elements to a list of AttributeType entries.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeListType", propOrder = {
    "attribute"
})
public class AttributeListType {

    @XmlElement(name = "Attribute", required = true)
    protected List<AttributeType> attribute;

    // Creates the list on the first call and then returns that same live list, so callers add
    // entries through it, since there is no setter.
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

}
