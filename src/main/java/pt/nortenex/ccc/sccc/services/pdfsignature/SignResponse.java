/*
 * Reply of the Sign operation: the process id, a required Status and, optionally, the signed
 * document bytes, in that element order.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignResponse", propOrder = {
    "processId",
    "status",
    "signedDocument"
})
public class SignResponse {

    @XmlElement(name = "ProcessId", required = true)
    protected String processId;
    @XmlElement(name = "Status", required = true)
    protected Status status;
    // Optional element, so getSignedDocument may return null when the reply lacks it; check it
    // before writing the bytes out.
    @XmlElement(name = "SignedDocument")
    protected byte[] signedDocument;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String value) {
        this.processId = value;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }

    public byte[] getSignedDocument() {
        return signedDocument;
    }

    public void setSignedDocument(byte[] value) {
        // Stores the array reference as given, without copying.
        this.signedDocument = ((byte[]) value);
    }

}
