package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This element contains one of the input documents to verify.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentType", propOrder = {
    "inlineXML"
})
public class DocumentType {

    // required only shapes the schema. The field stays null until set or unmarshalled, so callers
    // should expect null.
    @XmlElement(name = "InlineXML", required = true)
    protected InlineXMLType inlineXML;

    /**
     * Gets the value of the inlineXML property.
     * 
     * @return possible object is {@link InlineXMLType }
     * 
     */
    public InlineXMLType getInlineXML() {
        return inlineXML;
    }

    /**
     * Sets the value of the inlineXML property.
     * 
     * @param value allowed object is {@link InlineXMLType }
     * 
     */
    public void setInlineXML(InlineXMLType value) {
        this.inlineXML = value;
    }

}
