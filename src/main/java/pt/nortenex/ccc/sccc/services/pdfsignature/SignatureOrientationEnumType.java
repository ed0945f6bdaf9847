/*
 * Allowed orientations; each XML value equals the constant name.
 */
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SignatureOrientationEnumType")
@XmlEnum
public enum SignatureOrientationEnumType {

    LANDSCAPE,
    PORTRAIT;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive: fromValue("portrait") throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static SignatureOrientationEnumType fromValue(String v) {
        return valueOf(v);
    }

}
