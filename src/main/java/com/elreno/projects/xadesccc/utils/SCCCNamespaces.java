package com.elreno.projects.xadesccc.utils;

import com.elreno.components.xadesinterface.XAdESNamespaces;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
     * Defines namespaces used in this project.
     * Includes a prefix and an URI
*/
public enum SCCCNamespaces implements XAdESNamespaces{
    
    /**
     * XMLDSIG namespace.
     */
    XMLDSIG("http://www.w3.org/2000/09/xmldsig#", "ds"),
    /**
     * XAdES Namespaces.
     */
    XAdES("http://uri.etsi.org/01903/v1.3.2#", "etsi"),
    /**
     * SVG namespace
     */
    SVG("http://www.nortenex.pt/ccc/commons/messages/SVG", "ccc");

    // Namespace URI
    private final String URI;
    // Namespace prefix
    private final String prefix;
    // Namespaces by prefix
    private static final Map<String, SCCCNamespaces> lookup = new HashMap<String, SCCCNamespaces>();

    static {
        // Indexes every constant by prefix. Prefixes must stay distinct, or a later constant
        // replaces an earlier one in the map.
        for (SCCCNamespaces s : EnumSet.allOf(SCCCNamespaces.class)){
            lookup.put(s.getPrefix(), s);
        }
    }

    /**
     * The URI comes first and the prefix second, matching the constant declarations above.
     */
    SCCCNamespaces(String uRI, String prefix) {
        URI = uRI;
        this.prefix = prefix;
    }

    /**
     * Return the URI of the namespace
     * @return Namespace URI
     */
    @Override
    public String getURI() {
        return URI;
    }

    /**
     * Return the Namespace prefix
     * @return Namespace prefix
     */
    @Override
    public String getPrefix() {
        return prefix;
    }
    
    
}
