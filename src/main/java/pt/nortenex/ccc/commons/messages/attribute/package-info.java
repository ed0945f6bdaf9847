/**
 * QUALIFIED puts the local elements, such as att:Id and att:MainAttribute, in the Attribute
 * namespace, where XAdES_BES_CCC looks them up.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/commons/messages/Attribute", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.commons.messages.attribute;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
