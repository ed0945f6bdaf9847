package pt.nortenex.autenticacao.servicos._2010._01;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Representa a mensagem que o serviço de atributos profissionais envia para o
 * PEP como resposta do pedido de atributos
 * 
 * Neste caso, têm-se os seguintes elementos:
 * 
 * <profs:AttributeResponsesResult>
 * <profs:ProcessID>...</profs:ProcessID>
 * <profs:ErrorMessage>...</profs:ErrorMessage>
 * <profs:SignedAttributeResponses>...</profs:SignedAttributeResponses>
 * </profs:AttributeResponsesResult>
 * 
 * 
 * <p>
 * Java class for AttributesResponsesResultType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributesResponsesResultType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/servicos/2010/01}ProcessID" minOccurs="0"/>
 *         &lt;element ref="{}ErrorMessage" minOccurs="0"/>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/servicos/2010/01}SignedAttributeResponses" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributesResponsesResultType", propOrder = { "processID",
		"errorMessage", "signedAttributeResponses" })
public class AttributesResponsesResultType {

	// All three elements are optional, so any getter may return null. propOrder writes them as
	// ProcessID, then ErrorMessage, then SignedAttributeResponses.
	@XmlElement(name = "ProcessID")
	protected String processID;
	// namespace "" overrides the package-wide qualified default, so ErrorMessage is written and
	// read with no namespace. Removing it would move the element into the service namespace.
	@XmlElement(name = "ErrorMessage", namespace = "")
	protected String errorMessage;
	@XmlElement(name = "SignedAttributeResponses")
	protected SignedAttributeResponsesType signedAttributeResponses;

	/**
	 * Gets the value of the processID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProcessID() {
		return processID;
	}

	/**
	 * Sets the value of the processID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProcessID(String value) {
		this.processID = value;
	}

	/**
	 * Gets the value of the errorMessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the value of the errorMessage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	/**
	 * Gets the value of the signedAttributeResponses property.
	 * 
	 * @return possible object is {@link SignedAttributeResponsesType }
	 * 
	 */
	public SignedAttributeResponsesType getSignedAttributeResponses() {
		return signedAttributeResponses;
	}

	/**
	 * Sets the value of the signedAttributeResponses property.
	 * 
	 * @param value
	 *            allowed object is {@link SignedAttributeResponsesType }
	 * 
	 */
	public void setSignedAttributeResponses(
			SignedAttributeResponsesType value) {
		this.signedAttributeResponses = value;
	}

}
