/*
 * Fetches a CRL from an LDAP URI through JNDI and holds no state between calls. checkURI first
 * accepts only a URI-tagged GeneralName with the ldap scheme. A directory context is then opened
 * on that URL, and the "certificateRevocationList;binary" attribute of the entry it names is read
 * as bytes. A missing or empty attribute raises CRLLdapException, naming failures are wrapped in
 * CRLBaseException, and the context is closed in finally.
 */
package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLRetriever;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;
import com.elreno.components.crlmodule.exceptions.CRLLdapException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.bouncycastle.asn1.x509.GeneralName;

/**
 * This class implements the CRLRetriever interface and has the responsibility
 * of downloading the CRL in the form of byte array through the LDAP protocol.
 */
public class LDAPCRLRetriever implements CRLRetriever {

    /**
     * @see CRLRetriever#retrieveCRL(GeneralName)
     */
    @Override
    public byte[] retrieveCRL(final GeneralName gn) throws CRLBaseException {

        byte[] val = null;

        // check URI of the CRLDistPoint
        this.checkURI(gn);

        // The whole LDAP URI becomes the provider URL, so the entry's DN in its path chooses which
        // entry is read.
        final Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, gn.getName().toString());

        DirContext ctx = null;
        try {
            ctx = new InitialDirContext(env);

            // The empty name refers to the entry the provider URL already points at.
            final Attributes avals = ctx.getAttributes("");

            final Attribute aval = avals.get("certificateRevocationList;binary");
            // The ";binary" option requests the raw encoded value, which is cast straight to
            // byte[].
            val = aval == null ? null : (byte[]) aval.get();

            // An absent attribute and a zero-length value are treated as the same failure.
            if (val == null || val.length == 0) {
                throw new CRLLdapException("There was a problem retrieving the CRL data");
            }
        } catch (NamingException e) {
            throw new CRLBaseException("NamingException: " + e.getMessage(), e);
        } finally {
            // One connection per lookup, closed whatever the outcome
            if (ctx != null) {
                // A close failure is ignored so that it does not replace the returned CRL or an
                // exception already on its way out.
                try {
                    ctx.close();
                } catch (NamingException e) {
                    // the CRL, or the error above, is what the caller gets
                }
            }
        }

        return val;
    }

    private void checkURI(final GeneralName gn) throws CRLBaseException {

        if (gn == null) {
            throw new CRLBaseException(
                    "IncorrectInputValues: The GeneralName passed is null");
        }

        if (gn.getTagNo() != GeneralName.uniformResourceIdentifier) {
            throw new CRLLdapException(
                    "IncorrectInputValues: The GeneralName passed is not an URI (Uniform Resource Identifier)");
        }

        try {
            final URI uri = new URI(gn.getName().toString());

            if (!uri.getScheme().equalsIgnoreCase("ldap")) {
                throw new CRLLdapException(
                        "IncorrectInputValues: The GeneralName passed does not contain a LDAP URI");
            }
        } catch (URISyntaxException e) {
            throw new CRLBaseException("URISyntaxException: " + e.getMessage(), e);
        }
    }

}
