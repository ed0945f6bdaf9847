package pt.nortenex.autenticacao.servicos._2010._01;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

/**
 * Elemento do tipo AttributesResponses é assinado pelo serviço de atributos profissionais com o objectivo de assegurar a sua origem e conte´do. Uma vez que este elemento vai ser apresentado ao cidadão no respectivo portal, é conveniente que seja de forma a ser visualizado no próprio browser. 
 * 
 * <p>Java class for SignedAttributeResponsesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SignedAttributeResponsesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/servicos/2010/01}AttributeResponses"/>
 *         &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}Signature"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignedAttributeResponsesType", propOrder = {
    "attributeResponses",
    "signature"
})
public class SignedAttributeResponsesType {

    // propOrder writes AttributeResponses before Signature, matching the schema sequence.
    @XmlElement(name = "AttributeResponses")
    protected AttributeResponsesType attributeResponses;
    // Signature lives in the XML Signature namespace, not the package default. The explicit
    // namespace is what lets it be read and written under that name.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected SignatureType signature;

    /**
     * Gets the value of the attributeResponses property.
     * 
     * @return
     *     possible object is
     *     {@link AttributeResponsesType }
     *     
     */
    public AttributeResponsesType getAttributeResponses() {
        return attributeResponses;
    }

    /**
     * Sets the value of the attributeResponses property.
     * 
     * @param value
     *     allowed object is
     *     {@link AttributeResponsesType }
     *     
     */
    public void setAttributeResponses(AttributeResponsesType value) {
        this.attributeResponses = value;
    }

    /**
     * Gets the value of the signature property.
     * 
     * @return
     *     possible object is
     *     {@link SignatureType }
     *     
     */
    public SignatureType getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     * 
     * @param value
     *     allowed object is
     *     {@link SignatureType }
     *     
     */
    public void setSignature(SignatureType value) {
        this.signature = value;
    }

}
