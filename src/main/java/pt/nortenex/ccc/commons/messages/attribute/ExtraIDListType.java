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
 * Lista de Identificadores Alternativos
 * 
 * <p>
 * Java class for ExtraIDListType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="ExtraIDListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://autenticacao.nortenex.pt/atributos}ExtraID" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtraIDListType", propOrder = { "extraID" })
public class ExtraIDListType implements Equals, HashCode {

	// The schema allows one or more ExtraID entries, and the list keeps them in document order.
	@XmlElement(name = "ExtraID", required = true)
	protected List<ExtraIDType> extraID;

	/**
	 * Gets the value of the extraID property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the extraID property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExtraID().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ExtraIDType }
	 * 
	 * 
	 */
	public List<ExtraIDType> getExtraID() {
		// Calling the getter turns a null field into an empty list. The equals and hashCode
		// methods below treat both states the same.
		if (extraID == null) {
			extraID = new ArrayList<ExtraIDType>();
		}
		return this.extraID;
	}

	@Override
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator,
			Object object, EqualsStrategy strategy) {
		if (!(object instanceof ExtraIDListType)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final ExtraIDListType that = ((ExtraIDListType) object);
		{
			List<ExtraIDType> lhsExtraID;
			// Empty and null lists both become null before comparing. So an instance whose getter
			// was called, creating an empty list, equals one that was never touched.
			lhsExtraID = ((this.extraID != null) && (!this.extraID.isEmpty()) ? this
					.getExtraID() : null);
			List<ExtraIDType> rhsExtraID;
			rhsExtraID = ((that.extraID != null) && (!that.extraID.isEmpty()) ? that
					.getExtraID() : null);
			if (!strategy.equals(
					LocatorUtils.property(thisLocator, "extraID", lhsExtraID),
					LocatorUtils.property(thatLocator, "extraID", rhsExtraID),
					lhsExtraID, rhsExtraID)) {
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
			List<ExtraIDType> theExtraID;
			// Uses the same null/empty folding as equals, so those two instances also give the
			// same hash.
			theExtraID = ((this.extraID != null) && (!this.extraID.isEmpty()) ? this
					.getExtraID() : null);
			currentHashCode = strategy.hashCode(
					LocatorUtils.property(locator, "extraID", theExtraID),
					currentHashCode, theExtraID);
		}
		return currentHashCode;
	}

	@Override
	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
	}

}
