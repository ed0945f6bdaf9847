/**
 * Qualifies this package's elements with the service namespace unless a field overrides its
 * namespace.
 */
@XmlSchema(namespace = "http://autenticacao.nortenex.pt/servicos/2010/01", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.autenticacao.servicos._2010._01;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
