/*
 * Lists the attributes being requested, each as an entry that holds only a name; JAXB fills the
 * list from repeated RequestedAttribute elements.
 */
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedAttributesType", propOrder = {
    "requestedAttribute"
})
public class RequestedAttributesType {

    @XmlElement(name = "RequestedAttribute", required = true)
    protected List<RequestedAttributesType.RequestedAttribute> requestedAttribute;

    // Creates the list on first call and returns it live; entries are added through it, as there
    // is no setter.
    public List<RequestedAttributesType.RequestedAttribute> getRequestedAttribute() {
        if (requestedAttribute == null) {
            requestedAttribute = new ArrayList<RequestedAttributesType.RequestedAttribute>();
        }
        return this.requestedAttribute;
    }

    // The empty type name makes this an anonymous type nested in the RequestedAttribute element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RequestedAttribute {

        /**
         * Carried as a Name XML attribute of each entry, not as a child element.
         */
        @XmlAttribute(name = "Name", required = true)
        protected String name;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

    }

}
