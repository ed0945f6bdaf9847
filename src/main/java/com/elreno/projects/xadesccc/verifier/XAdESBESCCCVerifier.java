/*
 * Verifies a XAdES-BES signature and then the signed citizen attributes it carries. verify runs
 * the wrapped verifier first and wraps its result, then unmarshals each att:SignatureAttribute
 * into a SignatureType and groups these by attribute supplier. If any are present, it takes the
 * signer's name and NIC from the ds:KeyInfo certificates and fetches that citizen's attributes
 * from the same suppliers. It then validates each signed attribute against them and finally
 * records whether all signed attributes name the same personal data.
 */
package com.elreno.projects.xadesccc.verifier;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.utils.CertChainUtils;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.project.ccc.attribute.validator.SignedAttributesValidator;
import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.project.ccc.namespace.CCCNamespaceContext;
import com.elreno.project.ccc.psaconnector.exceptions.InactiveAttributeSuppliersException;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;
import com.elreno.projects.xadesccc.services.CCCAttributeRetrieverManager;
import com.elreno.projects.xadesccc.verifier.utils.CCCXAdESResult;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.w3._2000._09.xmldsig.SignatureType;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;

public class XAdESBESCCCVerifier implements XAdESVerifier<Verifier_Parameters, CCCXAdESResult> {

    private final Log log = LogFactory.getLog(this.getClass());

    private CCCAttributeRetrieverManager attrRetrieverMngr;

    /**
     * Runs the underlying signature verification; its result becomes the base of each
     * CCCXAdESResult returned.
     */
    private XAdESVerifier<Verifier_Parameters, XAdESResult> xadesVerifier;

    private SignedAttributesValidator attributeValidator;

    /**
     * Constructs the verifier with custom configurations
     *
     * @param xadesVerifier a reference to the xadesVerifier(XAdESBESVerifier)
     *
     * @throws XadesVerificationException
     */
    public XAdESBESCCCVerifier(
            final XAdESVerifier<Verifier_Parameters, XAdESResult> xadesVerifier,
            final CCCAttributeRetrieverManager attrRetrieverMngr,
            final SignedAttributesValidator attributeValidator
    )
            throws XadesVerificationException {

        // xadesVerifier is used on every verify call; the other two are used only when the
        // signature holds attributes.
        this.attrRetrieverMngr = attrRetrieverMngr;
        this.xadesVerifier = xadesVerifier;
        this.attributeValidator = attributeValidator;
    }

    /**
     * If the wrapped verifier throws, no attribute is examined. With no attributes, the wrapped
     * result is returned and uniquePersonalData stays as the constructor left it.
     */
    @Override
    public CCCXAdESResult verify(Verifier_Parameters parameters)
            throws XadesVerificationException, XadesException {
        try {
            Set<PersonalDataType> personalDataSet = new HashSet<>();
            CCCXAdESResult res = new CCCXAdESResult(xadesVerifier.verify(parameters));

            // The document element is taken as the signature, so the Signature must be the root of
            // the passed document.
            Element signature = parameters.getXades().getDocumentElement();
            Map<AttributeSupplierType, List<SignatureType>> xadesAttributesMap = this.getXAdESAttributes(signature);

            // It's OK to have 0 attributes in the signature!
            if (xadesAttributesMap.isEmpty()) {
                return res;
            }

            // The path is relative to the signature, so only certificates under its direct
            // ds:KeyInfo/ds:X509Data are read.
            PersonalDataType personalData = this.getPersonalData(
                    XPathBuilder.newBuilder(new CCCNamespaceContext())
                            .withRoot(signature)
                            .withPath("./ds:KeyInfo/ds:X509Data/ds:X509Certificate")
                            .build()
            );

            // Only suppliers that appear in the signature are queried, once, before any attribute
            // is validated.
            List<AttributeType> citizenAttributes = attrRetrieverMngr.listCitizenAttributes(personalData, xadesAttributesMap.keySet());

            for (Map.Entry<AttributeSupplierType, List<SignatureType>> entry : xadesAttributesMap.entrySet()) {
                for (SignatureType signedAttribute : entry.getValue()) {
                    // get(0) cannot fail here because getXAdESAttributes rejects every
                    // SignatureType whose object list is not exactly one entry long.
                    AttributeType attribute = signedAttribute.getObject().get(0).getAttribute();
                    // Collected per signed attribute; duplicates collapse only as far as
                    // PersonalDataType's equals and hashCode allow.
                    personalDataSet.add(attribute.getPersonalData());
                    String citizenInfo = MessageFormat.format("{0} - {1}", attribute.getPersonalData().getNIC(), attribute.getPersonalData().getName());
                    log.info(MessageFormat.format("Validating attribute {0} that was used by citizen {1} when signing.", attribute.getMainAttribute().getAttributeID(), citizenInfo));
                    // One validation entry is added per signed attribute; HashMap iteration leaves
                    // the supplier order unspecified.
                    res.addAttributeValidationResult(attributeValidator.validate(
                            signedAttribute,
                            entry.getKey().getId(),
                            citizenAttributes
                    ));
                }
            }
            // The map is non-empty here and each list has at least one attribute, so false means
            // two or more distinct personal data were seen.
            res.setUniquePersonalData(personalDataSet.size() == 1);
            return res;
        } catch (CertificateEncodingException | SignedAttributesValidatorException | DOMException | CCBuilderBaseException | XAdESCCCException | InactiveAttributeSuppliersException e) {
            // Certificate, chain, lookup, validation and DOM failures are wrapped with message and
            // cause; XadesException, XadesVerificationException and other runtime exceptions pass
            // through unchanged.
            throw new XadesVerificationException(e.getMessage(), e);
        }
        
    }

    /**
     * Decodes every certificate, sorts them with CertChainUtils and reads the subject of the
     * first; the name is the first CN value and the NIC comes from the first SERIALNUMBER value. A
     * subject lacking either one makes its [0] index throw ArrayIndexOutOfBoundsException.
     */
    private PersonalDataType getPersonalData(NodeList x509Certs) throws DOMException, XadesException, CCBuilderBaseException, CertificateEncodingException {

        PersonalDataType personalData = new PersonalDataType();

        X509Certificate[] certificates = new X509Certificate[x509Certs.getLength()];
        for (int i = 0; i < x509Certs.getLength(); i++) {
            certificates[i] = XadesUtils.decodeX509(x509Certs.item(i).getTextContent());
        }

        JcaX509CertificateHolder holder;
        holder = new JcaX509CertificateHolder(CertChainUtils.sortCertChain(certificates).get(0));
        X500Name x500name = holder.getSubject();
        RDN cn = x500name.getRDNs(BCStyle.CN)[0];
        RDN serials = x500name.getRDNs(BCStyle.SERIALNUMBER)[0];

        personalData.setName(IETFUtils.valueToString(cn.getFirst().getValue()));
        personalData.setNIC(
                this.cutCheckDigitFromNIC(this.getDigitsFromNIC(IETFUtils.valueToString(serials.getFirst().getValue())))
        );

        return personalData;
    }

    /**
     * Pads to at least eight digits, then keeps the first eight: 123456789 gives 12345678 and
     * 1234567 gives 01234567. 012345678 first becomes the number 12345678, so it yields 12345678.
     * An empty string, or more digits than a long holds, throws NumberFormatException.
     */
    private String cutCheckDigitFromNIC(String nic) {
        NumberFormat myFormatter = new DecimalFormat("00000000");
        return myFormatter.format(Long.valueOf(nic)).substring(0, 8);
    }

    /**
     * Removes every non-digit, so a value such as AB123456789 becomes 123456789.
     */
    private String getDigitsFromNIC(String nic) {
        return nic.replaceAll("\\D+", "");
    }

    /**
     * Builds a new JAXBContext on each call and finds attributes by the qualified name
     * att:SignatureAttribute anywhere under signature, so elements with another prefix are missed.
     * Each match is unmarshalled as SignatureType whatever its element name, and an empty map
     * means none were found.
     */
    protected Map<AttributeSupplierType, List<SignatureType>> getXAdESAttributes(final Element signature) throws XadesVerificationException {
        Map<AttributeSupplierType, List<SignatureType>> res = new HashMap<>();
        try {
            JAXBContext context = JAXBContext.newInstance(SignatureType.class);
            Unmarshaller attrUnmarshaller = context.createUnmarshaller();
            NodeList signatureAttributes = signature.getElementsByTagName("att:SignatureAttribute");
            for (int i = 0; i < signatureAttributes.getLength(); i++) {
                JAXBElement<SignatureType> signatureType = attrUnmarshaller.unmarshal(signatureAttributes.item(i), SignatureType.class);

                // Thrown straight out of the method, past the JAXBException catch, so one
                // malformed attribute aborts the whole scan.
                if (signatureType.getValue().getObject() == null || signatureType.getValue().getObject().size() != 1) {
                    throw new XadesVerificationException("Signed attribute malformed. One and only one signed attribute should exist per SignatureType element");
                }
                AttributeSupplierType attributeSupplier = signatureType.getValue().getObject().get(0).getAttribute().getAttributeSupplier();
                // Grouping relies on AttributeSupplierType's equals and hashCode; a list is
                // created only when its first attribute is added, so none is empty.
                List<SignatureType> attrList = res.get(attributeSupplier);
                if (attrList == null) {
                    attrList = new ArrayList<>();
                    res.put(attributeSupplier, attrList);
                }
                attrList.add(signatureType.getValue());
            }
        } catch (JAXBException e) {
            throw new XadesVerificationException(e.getMessage(), e);
        }
        return res;
    }

    /**
     * @return the attrRetrieverMngr
     */
    public CCCAttributeRetrieverManager getAttrRetrieverMngr() {
        return attrRetrieverMngr;
    }

    /**
     * @param attrRetrieverMngr the attrRetrieverMngr to set
     */
    public void setAttrRetrieverMngr(CCCAttributeRetrieverManager attrRetrieverMngr) {
        this.attrRetrieverMngr = attrRetrieverMngr;
    }


    /**
     * @return the attributeValidator
     */
    public SignedAttributesValidator getAttributeValidator() {
        return attributeValidator;
    }

    /**
     * @param attributeValidator the attributeValidator to set
     */
    public void setAttributeValidator(SignedAttributesValidator attributeValidator) {
        this.attributeValidator = attributeValidator;
    }

}
