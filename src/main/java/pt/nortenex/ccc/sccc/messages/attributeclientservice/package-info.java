/**
 * QUALIFIED puts local elements such as ProcessId in this namespace.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/sccc/messages/AttributeClientService", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
