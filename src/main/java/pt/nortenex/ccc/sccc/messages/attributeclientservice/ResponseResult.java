/*
 * Holds the ResultCode text of a supplier answer; the empty XmlType name binds it as an anonymous
 * type of its element, not as a named schema type.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A supplier's result code, "200" when it answered with the attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultCode"
})
public class ResponseResult {

    // Kept as text, so codes compare as strings.
    @XmlElement(name = "ResultCode", required = true)
    protected String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String value) {
        this.resultCode = value;
    }

}
