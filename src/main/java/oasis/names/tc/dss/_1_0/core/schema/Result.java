/*
 * JAXB binding of the dss:Result element nested in a response. It is an anonymous type, since its
 * XmlType name is empty, and holds a required major code URI and an optional message.
 */
package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * ResultMajor is a URI such as urn:oasis:names:tc:dss:1.0:resultmajor:Success; ResultMessage
 * tells why a request failed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultMajor",
    "resultMessage"
})
public class Result {

    // @XmlSchemaType only sets the schema type to anyURI; the Java value stays a plain String.
    @XmlElement(name = "ResultMajor", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String resultMajor;
    // When this is left null, no ResultMessage element is written.
    @XmlElement(name = "ResultMessage")
    protected InternationalStringType resultMessage;

    public String getResultMajor() {
        return resultMajor;
    }

    public void setResultMajor(String value) {
        this.resultMajor = value;
    }

    public InternationalStringType getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(InternationalStringType value) {
        this.resultMessage = value;
    }

}
