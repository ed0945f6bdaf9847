/**
 * Binds this package's XML elements to the preservation namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/longterm/preservation", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.longterm.preservation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
