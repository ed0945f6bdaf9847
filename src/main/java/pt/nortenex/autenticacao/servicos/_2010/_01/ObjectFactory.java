package pt.nortenex.autenticacao.servicos._2010._01;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * pt.nortenex.autenticacao.servicos._2010._01 package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * The factory methods build elements from these QNames, so the tag written is taken from here.
	 * Keep each one in step with the name in its XmlElementDecl.
	 */
	private final static QName _AttributeResponses_QNAME = new QName(
			"http://autenticacao.nortenex.pt/servicos/2010/01",
			"AttributeResponses");
	private final static QName _AttributeResult_QNAME = new QName(
			"http://autenticacao.nortenex.pt/servicos/2010/01",
			"AttributeResult");
	private final static QName _ProcessID_QNAME = new QName(
			"http://autenticacao.nortenex.pt/servicos/2010/01",
			"ProcessID");
	private final static QName _SignedAttributeResponses_QNAME = new QName(
			"http://autenticacao.nortenex.pt/servicos/2010/01",
			"SignedAttributeResponses");
	private final static QName _AttributesResponsesResult_QNAME = new QName(
			"http://autenticacao.nortenex.pt/servicos/2010/01",
			"AttributesResponsesResult");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * pt.nortenex.autenticacao.servicos._2010._01
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link AttributeResponsesType }
	 * 
	 */
	public AttributeResponsesType createAttributeResponsesType() {
		// Returns a new, empty instance on every call. Nothing is shared between calls.
		return new AttributeResponsesType();
	}

	/**
	 * Create an instance of {@link AttributeResultType }
	 * 
	 */
	public AttributeResultType createAttributeResultType() {
		return new AttributeResultType();
	}

	/**
	 * Create an instance of {@link AttributesResponsesResultType }
	 * 
	 */
	public AttributesResponsesResultType createAttributesResponsesResultType() {
		return new AttributesResponsesResultType();
	}

	/**
	 * Create an instance of {@link SignedAttributeResponsesType }
	 * 
	 */
	public SignedAttributeResponsesType createSignedAttributeResponsesType() {
		return new SignedAttributeResponsesType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AttributeResponsesType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "AttributeResponses")
	public JAXBElement<AttributeResponsesType> createAttributeResponses(
			AttributeResponsesType value) {
		// A scope of null declares a global element, which can stand as a document root on its
		// own.
		return new JAXBElement<AttributeResponsesType>(
				_AttributeResponses_QNAME, AttributeResponsesType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AttributeResultType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "AttributeResult")
	public JAXBElement<AttributeResultType> createAttributeResult(
			AttributeResultType value) {
		return new JAXBElement<AttributeResultType>(_AttributeResult_QNAME,
				AttributeResultType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "ProcessID")
	public JAXBElement<String> createProcessID(String value) {
		// ProcessID is a plain string element, so this factory wraps a String rather than a schema
		// type.
		return new JAXBElement<String>(_ProcessID_QNAME, String.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SignedAttributeResponsesType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "SignedAttributeResponses")
	public JAXBElement<SignedAttributeResponsesType> createSignedAttributeResponses(
			SignedAttributeResponsesType value) {
		return new JAXBElement<SignedAttributeResponsesType>(
				_SignedAttributeResponses_QNAME,
				SignedAttributeResponsesType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link AttributesResponsesResultType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", name = "AttributesResponsesResult")
	public JAXBElement<AttributesResponsesResultType> createAttributesResponsesResult(
			AttributesResponsesResultType value) {
		// This is the element that the one-way operation sends. The wrapper is needed to marshal
		// AttributesResponsesResultType on its own, because the class has no XmlRootElement.
		return new JAXBElement<AttributesResponsesResultType>(
				_AttributesResponsesResult_QNAME,
				AttributesResponsesResultType.class, null, value);
	}

}
