/*
 * JAXB binding of a DSS response in which the Result is written first and then the signature, in
 * the order that propOrder fixes.
 */
package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * The answer of a DSS request: its Result and, on success, the signature it made as the optional
 * outputs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseBaseType", propOrder = {
    "result",
    "optionalOutputs"
})
public class ResponseBaseType {

    @XmlElement(name = "Result", required = true)
    protected Result result;
    // OptionalOutputs is typed directly as a signature, so the signature's own elements become
    // children of dss:OptionalOutputs; when this is left null, for a failed request, the element
    // is omitted.
    @XmlElement(name = "OptionalOutputs")
    protected SignatureType optionalOutputs;

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    public SignatureType getOptionalOutputs() {
        return optionalOutputs;
    }

    public void setOptionalOutputs(SignatureType value) {
        this.optionalOutputs = value;
    }

}
