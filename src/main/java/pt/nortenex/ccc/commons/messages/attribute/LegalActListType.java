package pt.nortenex.ccc.commons.messages.attribute;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Identificação de Diplomas Legais
 * 
 * <p>
 * Java class for LegalActListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="LegalActListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LegalAct" type="{http://autenticacao.nortenex.pt/atributos}STRING" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LegalActListType", propOrder = { "legalAct" })
public class LegalActListType implements Equals, HashCode {

	// Each LegalAct is a plain string. The schema allows one or more, kept in document order.
	@XmlElement(name = "LegalAct", required = true)
	protected List<String> legalAct;

	/**
	 * Gets the value of the legalAct property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the legalAct property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLegalAct().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getLegalAct() {
		// Calling the getter turns a null field into an empty list. The equals and hashCode
		// methods below treat both states the same.
		if (legalAct == null) {
			legalAct = new ArrayList<String>();
		}
		return this.legalAct;
	}

	@Override
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator,
			Object object, EqualsStrategy strategy) {
		if (!(object instanceof LegalActListType)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final LegalActListType that = ((LegalActListType) object);
		{
			List<String> lhsLegalAct;
			// Empty and null lists both become null before comparing. So an instance whose getter
			// was called equals one whose list was never created.
			lhsLegalAct = ((this.legalAct != null) && (!this.legalAct.isEmpty()) ? this
					.getLegalAct() : null);
			List<String> rhsLegalAct;
			rhsLegalAct = ((that.legalAct != null) && (!that.legalAct.isEmpty()) ? that
					.getLegalAct() : null);
			if (!strategy.equals(
					LocatorUtils.property(thisLocator, "legalAct", lhsLegalAct),
					LocatorUtils.property(thatLocator, "legalAct", rhsLegalAct),
					lhsLegalAct, rhsLegalAct)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object object) {
		// Delegates with null locators and JAXBEqualsStrategy. hashCode() pairs it with
		// JAXBHashCodeStrategy over the same folded list.
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	@Override
	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
		int currentHashCode = 1;
		{
			List<String> theLegalAct;
			// Uses the same null/empty folding as equals, so those two instances also give the
			// same hash.
			theLegalAct = ((this.legalAct != null) && (!this.legalAct.isEmpty()) ? this
					.getLegalAct() : null);
			currentHashCode = strategy.hashCode(
					LocatorUtils.property(locator, "legalAct", theLegalAct),
					currentHashCode, theLegalAct);
		}
		return currentHashCode;
	}

	@Override
	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
	}

}
