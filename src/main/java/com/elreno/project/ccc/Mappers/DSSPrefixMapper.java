/*
 * Guides JAXB marshalling so that the CCC, XAdES and XML-DSig namespaces get fixed prefixes
 * instead of generated ones.
 */
package com.elreno.project.ccc.Mappers;

import com.elreno.project.ccc.namespace.CCCNamespaces;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

public class DSSPrefixMapper extends NamespacePrefixMapper {

    /**
     * Maps each of the five known URIs to its enum prefix; any other URI falls back to the
     * suggestion JAXB passed in, and requirePrefix is not consulted.
     */
    @Override
    public String getPreferredPrefix(String namespaceUri, String suggestion,
            boolean requirePrefix) {
        if(CCCNamespaces.XMLDSIG.getURI().equals(namespaceUri)){
            return CCCNamespaces.XMLDSIG.getPrefix();
        }
        else if(CCCNamespaces.XAdES.getURI().equals(namespaceUri)){
            return CCCNamespaces.XAdES.getPrefix();
        }
        else if(CCCNamespaces.SVG.getURI().equals(namespaceUri)){
            return CCCNamespaces.SVG.getPrefix();
        }
        else if(CCCNamespaces.ATT.getURI().equals(namespaceUri)){
            return CCCNamespaces.ATT.getPrefix();
        }
        else if(CCCNamespaces.FA.getURI().equals(namespaceUri)){
            return CCCNamespaces.FA.getPrefix();
        }

        //Default suggestion
        return suggestion;
    }

    /**
     * These four URIs are declared once on the root element. FA is not among them, so its
     * declaration appears wherever it is first used, though still with its fixed prefix.
     */
    @Override
    public String[] getPreDeclaredNamespaceUris() {
        //Might want to use this method to declare default namespaces
        //when not using the "@XmlSchema" annotation in the package-info.java

        return new String[] {CCCNamespaces.ATT.getURI(),
                             CCCNamespaces.SVG.getURI(),
                             CCCNamespaces.XMLDSIG.getURI(),
                             CCCNamespaces.XAdES.getURI()};
    }
}
