/*
 * Static helpers for signature handling. read parses an XML file into a DOM with external entity
 * loading switched off. extractX509CN and extractTimeStampDate pull a certificate's subject CN and
 * a time-stamp's generation time out of encoded text. searchChild finds a direct child by local
 * name. The methods share no state, and each library failure is rethrown as a checked project
 * exception with the original as cause.
 */
package com.elreno.projects.xadesccc.utils;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.projects.xadesccc.exceptions.XAdESCCCException;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DOMUtil {

    /**
     * Takes a filesystem path, not XML text; other factory settings keep the JAXP defaults, so
     * parsing is neither namespace-aware nor validating.
     */
    public static Document read(String file) throws XAdESCCCException {
        File fXmlFile = new File(file);
        Document doc = null;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setXIncludeAware(false);
            // Entity references stay in the tree as reference nodes instead of being replaced by
            // their text.
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(fXmlFile);
            return doc;
        } catch (SAXException e) {
            // Parse, I/O and parser-setup failures are all wrapped the same way, keeping the
            // message and the cause.
            throw new XAdESCCCException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XAdESCCCException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new XAdESCCCException(e.getMessage(), e);
        }
    }

    /**
     * Decodes the certificate text through XadesUtils, takes the first CN in the subject and
     * returns its first value; a subject with no CN makes the [0] index throw
     * ArrayIndexOutOfBoundsException, which is not wrapped.
     */
    public static String extractX509CN(String cert) throws XadesException {
        RDN cn = null;
        try {
            cn = new JcaX509CertificateHolder(XadesUtils.decodeX509(cert)).getSubject().getRDNs(BCStyle.CN)[0];
        } catch (CertificateEncodingException e) {
            throw new XadesException(e.getMessage(), e);
        }
        return IETFUtils.valueToString(cn.getFirst().getValue());
    }

    /**
     * Base64-decodes the token, parses it as CMS SignedData, then reads genTime from its
     * time-stamp info; bytes that are not a valid time-stamp token end in XadesException.
     */
    public static Date extractTimeStampDate(String timestamp) throws XadesException {
        byte[] token = Base64.decodeBase64(timestamp);
        Date date = null;
        try {
            date = new TimeStampToken(new CMSSignedData(token)).getTimeStampInfo().getGenTime();
            return date;
        } catch (CMSException e) {
            throw new XadesException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XadesException(e.getMessage(), e);
        } catch (TSPException e) {
            throw new XadesException(e.getMessage(), e);
        }

    }
    
    /**
     * Scans only direct children and stops at the first whose local name equals child, else
     * returns null; child must be non-null, and nodes whose local name is null, such as text nodes
     * or elements from a non-namespace-aware parse, never match.
     */
    public static Node searchChild(Node node, String child){
        NodeList children = node.getChildNodes();
        Node result = null;
        for (int i = 0; i < children.getLength() && result == null; i++) {
            Node theOne = children.item(i);
            if (child.equals(theOne.getLocalName())){
                result = theOne;
            }
        }
        return result;
    }
}
