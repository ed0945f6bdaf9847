/*
 * Maps a sequence of SubAttribute elements to a list of SubAttributeType entries nested under a
 * main attribute.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeListType", propOrder = {
    "subAttribute"
})
public class SubAttributeListType {

    @XmlElement(name = "SubAttribute", required = true)
    protected List<SubAttributeType> subAttribute;

    // Creates the list on the first call and returns that same live list, so entries are added
    // through it; an empty list writes no SubAttribute elements.
    public List<SubAttributeType> getSubAttribute() {
        if (subAttribute == null) {
            subAttribute = new ArrayList<SubAttributeType>();
        }
        return this.subAttribute;
    }

}
