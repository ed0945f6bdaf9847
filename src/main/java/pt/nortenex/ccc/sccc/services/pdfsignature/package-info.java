/**
 * Sets the XML namespace for this package's types and top-level elements.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/sccc/services/PDFSignature")
package pt.nortenex.ccc.sccc.services.pdfsignature;

import javax.xml.bind.annotation.XmlSchema;
