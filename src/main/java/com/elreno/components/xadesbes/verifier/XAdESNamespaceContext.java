/*
 * Maps XPath prefixes to namespace URIs and back by a linear scan of the Namespaces enum, so an
 * XPath expression compiled with this context can use whichever prefixes that enum defines.
 */
package com.elreno.components.xadesbes.verifier;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import com.elreno.components.xadesinterface.impl.commons.Namespaces;

/**
 * Resolves the XPath prefixes of the verifiers, ds and etsi, to the URIs that {@link Namespaces}
 * holds.
 */
public class XAdESNamespaceContext implements NamespaceContext {

	public String getNamespaceURI(String prefix) {
		// NamespaceContext requires an IllegalArgumentException for a null prefix.
		if (prefix == null) {
			throw new IllegalArgumentException("No prefix provided");
		}
		for (Namespaces namespace : Namespaces.values()) {
			if (namespace.getPrefix().equals(prefix)) {
				return namespace.getURI();
			}
		}
		// An unknown prefix gives the empty no-namespace URI rather than null, as the
		// NamespaceContext contract asks.
		return XMLConstants.NULL_NS_URI;
	}

	public String getPrefix(String namespaceURI) {
		for (Namespaces namespace : Namespaces.values()) {
			if (namespace.getURI().equals(namespaceURI)) {
				return namespace.getPrefix();
			}
		}
		return null;
	}

	public Iterator<String> getPrefixes(String namespaceURI) {
		final String prefix = getPrefix(namespaceURI);
		return prefix == null ? Collections.<String> emptyIterator() : Collections.singletonList(prefix).iterator();
	}

}
