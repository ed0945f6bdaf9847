package pt.nortenex.autenticacao.servicos._2010._01;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contêm as AttributeResponse associadas aos atributos solicitados ao serviço de atributos profissionais
 * 
 *  AttributeRespones tem o seguinte formato:
 *  <profs:AttributeResponses>
 *  	[<profs:AttributeResult>...</profs:AttributeResult>]+
 * 	</profs:AttributeResponses>
 * 
 * <p>Java class for AttributeResponsesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributeResponsesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/servicos/2010/01}AttributeResult" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeResponsesType", propOrder = { "attributeResult" })
public class AttributeResponsesType {

	// Holds zero or more AttributeResult entries in document order. The field stays null until the
	// getter or unmarshalling fills it.
	@XmlElement(name = "AttributeResult")
	protected List<AttributeResultType> attributeResult;

	/**
	 * Gets the value of the attributeResult property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the attributeResult property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAttributeResult().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link AttributeResultType }
	 * 
	 * 
	 */
	public List<AttributeResultType> getAttributeResult() {
		// Creates the list on first use, so callers never see null. The list returned is the live
		// one, so anything added to it is marshalled.
		if (attributeResult == null) {
			attributeResult = new ArrayList<AttributeResultType>();
		}
		return this.attributeResult;
	}

}
