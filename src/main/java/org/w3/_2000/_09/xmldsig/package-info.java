/**
 * Binding of the XML-DSig ds:Signature. The parts a signature covers are kept as DOM, so a round
 * trip through these classes gives back the same signed bytes.
 */
@XmlSchema(namespace = "http://www.w3.org/2000/09/xmldsig#", elementFormDefault = XmlNsForm.QUALIFIED)
package org.w3._2000._09.xmldsig;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
