/*
 * Registry that JAXB uses to create the package's bean classes and to wrap SignRequest and
 * SignResponse as top-level elements. The no-argument create methods return fresh instances. The
 * two overloads that take a value wrap it in a JAXBElement named by the matching QName constant,
 * which lets a request or response be marshalled as a document root.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _SignRequest_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/services/PDFSignature", "SignRequest");
    private final static QName _SignResponse_QNAME = new QName("http://www.nortenex.pt/ccc/sccc/services/PDFSignature", "SignResponse");

    public ObjectFactory() {
    }

    public SignRequest createSignRequest() {
        return new SignRequest();
    }

    public SignResponse createSignResponse() {
        return new SignResponse();
    }

    public PersonalDataType createPersonalDataType() {
        return new PersonalDataType();
    }

    public AttributeListType createAttributeListType() {
        return new AttributeListType();
    }

    public AttributeType createAttributeType() {
        return new AttributeType();
    }

    public AttributeSupplierType createAttributeSupplierType() {
        return new AttributeSupplierType();
    }

    public MainAttributeType createMainAttributeType() {
        return new MainAttributeType();
    }

    public LegalActListType createLegalActListType() {
        return new LegalActListType();
    }

    public SubAttributeListType createSubAttributeListType() {
        return new SubAttributeListType();
    }

    public SubAttributeType createSubAttributeType() {
        return new SubAttributeType();
    }

    public Status createStatus() {
        return new Status();
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature", name = "SignRequest")
    public JAXBElement<SignRequest> createSignRequest(SignRequest value) {
        // The null scope makes this a global element rather than one local to an enclosing type.
        return new JAXBElement<SignRequest>(_SignRequest_QNAME, SignRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature", name = "SignResponse")
    public JAXBElement<SignResponse> createSignResponse(SignResponse value) {
        return new JAXBElement<SignResponse>(_SignResponse_QNAME, SignResponse.class, null, value);
    }

}
