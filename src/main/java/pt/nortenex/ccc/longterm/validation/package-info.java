/**
 * Binds this package's XML elements to the validation namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/longterm/validation", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.longterm.validation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
