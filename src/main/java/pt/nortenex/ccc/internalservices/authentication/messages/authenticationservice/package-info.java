/**
 * Puts the types and elements of this package in the AuthenticationService namespace and qualifies
 * their local child elements with it too.
 */
@XmlSchema(namespace = "http://www.nortenex.pt/ccc/internalservices/authentication/messages/AuthenticationService", elementFormDefault = XmlNsForm.QUALIFIED)
package pt.nortenex.ccc.internalservices.authentication.messages.authenticationservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
