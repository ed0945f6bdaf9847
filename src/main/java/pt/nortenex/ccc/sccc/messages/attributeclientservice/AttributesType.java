/*
 * Binds one entry of an attribute answer; propOrder fixes the XML order as ATTRSupplier,
 * ResponseResult, then SignedAttributes, whatever the field order. The accessors only read and
 * write the fields and check nothing.
 */
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;

/**
 * One supplier's answer: the supplier, its result and, on success, the signed attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributesType", propOrder = {
    "attrSupplier",
    "responseResult",
    "signedAttributes"
})
public class AttributesType {

    @XmlElement(name = "ATTRSupplier", required = true)
    protected AttributeSupplierType attrSupplier;
    // required shapes the schema only; JAXB does not validate by default, so a document without
    // this element leaves the field null.
    @XmlElement(name = "ResponseResult", required = true)
    protected ResponseResult responseResult;
    // Optional, so getSignedAttributes returns null when the element is absent.
    @XmlElement(name = "SignedAttributes")
    protected SignedAttributesType signedAttributes;

    public AttributeSupplierType getATTRSupplier() {
        return attrSupplier;
    }

    public void setATTRSupplier(AttributeSupplierType value) {
        this.attrSupplier = value;
    }

    public ResponseResult getResponseResult() {
        return responseResult;
    }

    public void setResponseResult(ResponseResult value) {
        this.responseResult = value;
    }

    public SignedAttributesType getSignedAttributes() {
        return signedAttributes;
    }

    public void setSignedAttributes(SignedAttributesType value) {
        this.signedAttributes = value;
    }

}
