/*
 * Holds a list of SVG payloads, each a byte array, as one XML type, and gives it value equality
 * through the JAXB2 Basics Equals and HashCode interfaces. Callers read and add items through
 * getSVG, which creates the list on first use. Both equals and hashCode map a null list and an
 * empty list to null before handing them to the strategy, so an unset object and one with an empty
 * list are equal and hash alike.
 */
package pt.nortenex.ccc.commons.messages.svg;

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
 * Field access means JAXB reads and writes the svg field directly rather than going through
 * getSVG.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SVGListType", propOrder = {
    "svg"
})
public class SVGListType
    implements Equals, HashCode
{

    // Each list item becomes one repeated SVG element, and JAXB carries each byte array as base64
    // text by default.
    @XmlElement(name = "SVG", required = true)
    protected List<byte[]> svg;

    // Returns the live list, not a copy, so adding to it changes this object; there is no setter.
    public List<byte[]> getSVG() {
        if (svg == null) {
            svg = new ArrayList<byte[]>();
        }
        return this.svg;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SVGListType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SVGListType that = ((SVGListType) object);
        {
            List<byte[]> lhsSVG;
            // getSVG is reached only when svg is already non-null, so comparing two objects never
            // allocates a list on either side.
            lhsSVG = ((this.svg != null)&&(!this.svg.isEmpty()) ? this.getSVG(): null);
            List<byte[]> rhsSVG;
            rhsSVG = ((that.svg != null)&&(!that.svg.isEmpty()) ? that.getSVG(): null);
            // The property locators are only built for the strategy's use; with the plain equals
            // below both are null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "svg", lhsSVG), LocatorUtils.property(thatLocator, "svg", rhsSVG), lhsSVG, rhsSVG)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB strategy with no locators, so callers get value equality through the
    // normal Object contract.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<byte[]> theSVG;
            // Folds null and empty the same way as equals, so objects that are equal also hash
            // equally; the seed value is 1.
            theSVG = ((this.svg != null)&&(!this.svg.isEmpty())?this.getSVG(): null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "svg", theSVG), currentHashCode, theSVG);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

}
