/*
 * Fixed prefix and URI pairs for the namespaces used by the CCC messages and XAdES signatures,
 * shared by the prefix mapper and the namespace context.
 */
package com.elreno.project.ccc.namespace;

import com.elreno.components.xadesinterface.XAdESNamespaces;

public enum CCCNamespaces implements XAdESNamespaces {

    XMLDSIG("ds", "http://www.w3.org/2000/09/xmldsig#"),
    XAdES("etsi", "http://uri.etsi.org/01903/v1.3.2#"),
    SVG("ccc", "http://www.nortenex.pt/ccc/commons/messages/SVG"),
    ATT ("att", "http://www.nortenex.pt/ccc/commons/messages/Attribute"),
    FA ("fa", "http://autenticacao.nortenex.pt/servicos/2010/01");


    /**
     * Enum constants are single JVM-wide instances, so calling setPrefix or setUri changes the
     * mapping for every user of that constant, including marshalling and XPath resolution.
     */
    private String prefix, uri;

    private CCCNamespaces(String prefix, String uri) {
        this.prefix = prefix;
        this.uri = uri;

    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getURI() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
