package pt.nortenex.ccc.longterm.preservation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="xades" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="preservationYears" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "xades",
    "preservationYears"
})
@XmlRootElement(name = "LongtermPreservationRequest")
public class LongtermPreservationRequest {

    // Because xades is required, the element is always expected in the message, while the
    // primitive preservationYears is always written and reads 0 when it was never set.
    @XmlElement(required = true)
    protected byte[] xades;
    protected int preservationYears;

    /**
     * Gets the value of the xades property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getXades() {
        return xades;
    }

    /**
     * Sets the value of the xades property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setXades(byte[] value) {
        // This keeps the caller's array without copying it, so later changes to that array show up
        // in the request.
        this.xades = ((byte[]) value);
    }

    /**
     * Gets the value of the preservationYears property.
     * 
     */
    public int getPreservationYears() {
        return preservationYears;
    }

    /**
     * Sets the value of the preservationYears property.
     * 
     */
    public void setPreservationYears(int value) {
        this.preservationYears = value;
    }

}
