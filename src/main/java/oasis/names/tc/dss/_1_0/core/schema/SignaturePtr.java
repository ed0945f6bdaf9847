package oasis.names.tc.dss._1_0.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Points at a signature inside an input document; nothing here reads or fills it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class SignaturePtr {

}
