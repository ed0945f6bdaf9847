/*
 * Resolves the prefixes defined in CCCNamespaces to their URIs for XPath evaluation, supporting
 * only the prefix-to-URI direction.
 */
package com.elreno.project.ccc.namespace;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Basic Namespace context
 *
 */


public class CCCNamespaceContext implements NamespaceContext {

    /**
     * A null prefix throws IllegalArgumentException, as NamespaceContext requires. Each known
     * prefix is compared against the enum's current value, and any unknown prefix resolves to
     * XMLConstants.NULL_NS_URI, meaning no namespace.
     */
    public String getNamespaceURI(String prefix) {
        if(prefix == null){
            throw new IllegalArgumentException("No prefix provided");
        }
        else if(prefix.equals(CCCNamespaces.ATT.getPrefix())){
            return CCCNamespaces.ATT.getURI();
        }
        else if(prefix.equals(CCCNamespaces.SVG.getPrefix())){
            return CCCNamespaces.SVG.getURI();
        }
        else if(prefix.equals(CCCNamespaces.XAdES.getPrefix())){
            return CCCNamespaces.XAdES.getURI();
        }
        else if(prefix.equals(CCCNamespaces.FA.getPrefix())){
            return CCCNamespaces.FA.getURI();
        }
        else if(prefix.equals(CCCNamespaces.XMLDSIG.getPrefix())){
            return CCCNamespaces.XMLDSIG.getURI();
        }
        else{
            return XMLConstants.NULL_NS_URI;
        }
    }

    /**
     * Both reverse lookups return null, so code that asks this context for a prefix by URI gets
     * nothing back.
     */
    public String getPrefix(String namespaceURI) {
        return null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        return null;
    }
}
