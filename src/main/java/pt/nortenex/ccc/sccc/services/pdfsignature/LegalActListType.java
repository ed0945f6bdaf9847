/*
 * Maps a sequence of LegalAct text elements to a list of strings; both MainAttributeType and
 * SubAttributeType use it.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LegalActListType", propOrder = {
    "legalAct"
})
public class LegalActListType {

    @XmlElement(name = "LegalAct", required = true)
    protected List<String> legalAct;

    // Creates the list lazily and returns the live instance; add legal acts to it directly,
    // because there is no setter.
    public List<String> getLegalAct() {
        if (legalAct == null) {
            legalAct = new ArrayList<String>();
        }
        return this.legalAct;
    }

}
