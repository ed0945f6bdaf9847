/*
 * Request payload of the Sign operation: a process id, the signer's personal data, an attribute
 * list, the target signature field name, the document bytes, and placement details (LTV, page,
 * coordinates, orientation). Fields are marshalled in the propOrder sequence.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignRequest", propOrder = {
    "processId",
    "personalData",
    "attributeList",
    "signatureFieldName",
    "signDocument",
    "ltv",
    "page",
    "x",
    "y",
    "orientation"
})
public class SignRequest {

    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "PersonalData", required = true)
    protected PersonalDataType personalData;
    // This reference is never created on demand; set it before marshalling, or getAttributeList
    // returns null.
    @XmlElement(name = "AttributeList", required = true)
    protected AttributeListType attributeList;
    @XmlElement(name = "SignatureFieldName", required = true)
    protected String signatureFieldName;
    // A byte array is written as base64 text in the XML.
    @XmlElement(name = "SignDocument", required = true)
    protected byte[] signDocument;
    // Boxed, so leaving it null leaves out the LTV element entirely.
    @XmlElement(name = "LTV")
    protected Integer ltv;
    // Page, X and Y are primitives: they default to 0 and are always written, so an unset value is
    // sent as 0 rather than left out.
    @XmlElement(name = "Page")
    protected int page;
    @XmlElement(name = "X")
    protected int x;
    @XmlElement(name = "Y")
    protected int y;
    // Required; written as the constant's name, e.g. PORTRAIT, because the enum maps names
    // directly to strings.
    @XmlElement(name = "Orientation", required = true)
    @XmlSchemaType(name = "string")
    protected SignatureOrientationEnumType orientation;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    public PersonalDataType getPersonalData() {
        return personalData;
    }

    public void setPersonalData(PersonalDataType value) {
        this.personalData = value;
    }

    public AttributeListType getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(AttributeListType value) {
        this.attributeList = value;
    }

    public String getSignatureFieldName() {
        return signatureFieldName;
    }

    public void setSignatureFieldName(String value) {
        this.signatureFieldName = value;
    }

    public byte[] getSignDocument() {
        return signDocument;
    }

    public void setSignDocument(byte[] value) {
        // Keeps the caller's array itself, so later changes to that array change the request body;
        // the cast has no effect.
        this.signDocument = ((byte[]) value);
    }

    public Integer getLTV() {
        return ltv;
    }

    public void setLTV(Integer value) {
        this.ltv = value;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int value) {
        this.page = value;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        this.y = value;
    }

    public SignatureOrientationEnumType getOrientation() {
        return orientation;
    }

    public void setOrientation(SignatureOrientationEnumType value) {
        this.orientation = value;
    }

}
