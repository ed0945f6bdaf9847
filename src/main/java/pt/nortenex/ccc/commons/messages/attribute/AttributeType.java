package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Atributo
 * 
 * <p>
 * Java class for AttributeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="AttributeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}AttributeSupplier"/>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}Date"/>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}Validity"/>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}PersonalData"/>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}MainAttribute"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeType", propOrder = { "attributeSupplier", "date",
		"validity", "personalData", "mainAttribute" })
public class AttributeType implements Equals, HashCode {

	// The schema requires all five elements, and propOrder writes them in this order. The setters
	// still accept null.
	@XmlElement(name = "AttributeSupplier", required = true)
	protected AttributeSupplierType attributeSupplier;
	@XmlElement(name = "Date", required = true)
	protected XMLGregorianCalendar date;
	@XmlElement(name = "Validity", required = true)
	protected XMLGregorianCalendar validity;
	@XmlElement(name = "PersonalData", required = true)
	protected PersonalDataType personalData;
	@XmlElement(name = "MainAttribute", required = true)
	protected MainAttributeType mainAttribute;

	/**
	 * Gets the value of the attributeSupplier property.
	 * 
	 * @return possible object is {@link AttributeSupplierType }
	 * 
	 */
	public AttributeSupplierType getAttributeSupplier() {
		return attributeSupplier;
	}

	/**
	 * Sets the value of the attributeSupplier property.
	 * 
	 * @param value
	 *            allowed object is {@link AttributeSupplierType }
	 * 
	 */
	public void setAttributeSupplier(AttributeSupplierType value) {
		this.attributeSupplier = value;
	}

	/**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDate() {
		return date;
	}

	/**
	 * Sets the value of the date property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDate(XMLGregorianCalendar value) {
		this.date = value;
	}

	/**
	 * Gets the value of the validity property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValidity() {
		return validity;
	}

	/**
	 * Sets the value of the validity property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValidity(XMLGregorianCalendar value) {
		this.validity = value;
	}

	/**
	 * Gets the value of the personalData property.
	 * 
	 * @return possible object is {@link PersonalDataType }
	 * 
	 */
	public PersonalDataType getPersonalData() {
		return personalData;
	}

	/**
	 * Sets the value of the personalData property.
	 * 
	 * @param value
	 *            allowed object is {@link PersonalDataType }
	 * 
	 */
	public void setPersonalData(PersonalDataType value) {
		this.personalData = value;
	}

	/**
	 * Gets the value of the mainAttribute property.
	 * 
	 * @return possible object is {@link MainAttributeType }
	 * 
	 */
	public MainAttributeType getMainAttribute() {
		return mainAttribute;
	}

	/**
	 * Sets the value of the mainAttribute property.
	 * 
	 * @param value
	 *            allowed object is {@link MainAttributeType }
	 * 
	 */
	public void setMainAttribute(MainAttributeType value) {
		this.mainAttribute = value;
	}

	// Compares the five fields in propOrder and stops at the first mismatch. The locators only
	// label each property path for the strategy.
	@Override
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator,
			Object object, EqualsStrategy strategy) {
		// A null argument fails the instanceof test, so equals(null) returns false before any
		// field is read.
		if (!(object instanceof AttributeType)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final AttributeType that = ((AttributeType) object);
		{
			AttributeSupplierType lhsAttributeSupplier;
			// Fields are read through the getters and handed to the strategy even when null. The
			// strategy decides how null compares.
			lhsAttributeSupplier = this.getAttributeSupplier();
			AttributeSupplierType rhsAttributeSupplier;
			rhsAttributeSupplier = that.getAttributeSupplier();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"attributeSupplier", lhsAttributeSupplier), LocatorUtils
					.property(thatLocator, "attributeSupplier",
							rhsAttributeSupplier), lhsAttributeSupplier,
					rhsAttributeSupplier)) {
				return false;
			}
		}
		{
			XMLGregorianCalendar lhsDate;
			lhsDate = this.getDate();
			XMLGregorianCalendar rhsDate;
			rhsDate = that.getDate();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "date",
					lhsDate), LocatorUtils.property(thatLocator, "date",
					rhsDate), lhsDate, rhsDate)) {
				return false;
			}
		}
		{
			XMLGregorianCalendar lhsValidity;
			lhsValidity = this.getValidity();
			XMLGregorianCalendar rhsValidity;
			rhsValidity = that.getValidity();
			if (!strategy.equals(
					LocatorUtils.property(thisLocator, "validity", lhsValidity),
					LocatorUtils.property(thatLocator, "validity", rhsValidity),
					lhsValidity, rhsValidity)) {
				return false;
			}
		}
		{
			PersonalDataType lhsPersonalData;
			lhsPersonalData = this.getPersonalData();
			PersonalDataType rhsPersonalData;
			rhsPersonalData = that.getPersonalData();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"personalData", lhsPersonalData), LocatorUtils.property(
					thatLocator, "personalData", rhsPersonalData),
					lhsPersonalData, rhsPersonalData)) {
				return false;
			}
		}
		{
			MainAttributeType lhsMainAttribute;
			lhsMainAttribute = this.getMainAttribute();
			MainAttributeType rhsMainAttribute;
			rhsMainAttribute = that.getMainAttribute();
			if (!strategy.equals(LocatorUtils.property(thisLocator,
					"mainAttribute", lhsMainAttribute), LocatorUtils.property(
					thatLocator, "mainAttribute", rhsMainAttribute),
					lhsMainAttribute, rhsMainAttribute)) {
				return false;
			}
		}
		return true;
	}

	// Delegates with null locators and the shared JAXBEqualsStrategy. hashCode() uses the matching
	// JAXB hash strategy over the same five fields, keeping the two consistent.
	@Override
	public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	@Override
	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
		// Starts at 1 and folds in each field in the same order as equals. A new field must be
		// added to both methods.
		int currentHashCode = 1;
		{
			AttributeSupplierType theAttributeSupplier;
			theAttributeSupplier = this.getAttributeSupplier();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator,
					"attributeSupplier", theAttributeSupplier), currentHashCode,
					theAttributeSupplier);
		}
		{
			XMLGregorianCalendar theDate;
			theDate = this.getDate();
			currentHashCode = strategy.hashCode(
					LocatorUtils.property(locator, "date", theDate),
					currentHashCode, theDate);
		}
		{
			XMLGregorianCalendar theValidity;
			theValidity = this.getValidity();
			currentHashCode = strategy.hashCode(
					LocatorUtils.property(locator, "validity", theValidity),
					currentHashCode, theValidity);
		}
		{
			PersonalDataType thePersonalData;
			thePersonalData = this.getPersonalData();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator,
					"personalData", thePersonalData), currentHashCode,
					thePersonalData);
		}
		{
			MainAttributeType theMainAttribute;
			theMainAttribute = this.getMainAttribute();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator,
					"mainAttribute", theMainAttribute), currentHashCode,
					theMainAttribute);
		}
		return currentHashCode;
	}

	@Override
	public int hashCode() {
		// Null locator, because a plain hash needs no property path reporting.
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
	}

}
