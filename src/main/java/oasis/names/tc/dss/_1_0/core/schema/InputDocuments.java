package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An element to contain those documents that are to be verified.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "document"
})
@XmlRootElement(name = "InputDocuments")
public class InputDocuments {

    // The empty type name makes this an anonymous type of the root element InputDocuments. It
    // holds exactly one Document, not a list.
    @XmlElement(name = "Document", required = true)
    protected DocumentType document;

    /**
     * Gets the value of the document property.
     * 
     * @return possible object is {@link DocumentType }
     * 
     */
    public DocumentType getDocument() {
        return document;
    }

    /**
     * Sets the value of the document property.
     * 
     * @param value allowed object is {@link DocumentType }
     * 
     */
    public void setDocument(DocumentType value) {
        this.document = value;
    }

}
