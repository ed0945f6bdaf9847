/*
 * Holds the signer's Name and NIC, both required elements written in that order.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonalDataType", propOrder = {
    "name",
    "nic"
})
public class PersonalDataType {

    @XmlElement(name = "Name", required = true)
    protected String name;
    // With FIELD access JAXB binds this lower-case field, not getNIC/setNIC, so the element name
    // comes from this annotation.
    @XmlElement(name = "NIC", required = true)
    protected String nic;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getNIC() {
        return nic;
    }

    public void setNIC(String value) {
        this.nic = value;
    }

}
