package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Message type of the service description that nothing here reads or fills.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeSupplierType")
public class AttributeSupplierType {

}
