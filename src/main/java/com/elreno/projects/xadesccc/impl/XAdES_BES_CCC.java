/*
 * Adds a countersignature to an existing XAdES DOM document. counterSign builds a new XMLDSig
 * element and gives its SignedInfo a reference to the first existing SignatureValue. When the
 * document has a signer role, it also renders one SVG per role attribute through SVGService,
 * embeds the images Base64-encoded in a ds:Object, and references that object too. It then signs
 * SignedInfo, fills in the new SignatureValue, and places the countersignature under
 * UnsignedSignatureProperties, creating that element when it is missing. generate does no signing.
 */
package com.elreno.projects.xadesccc.impl;

import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesbes.ReferenceBuilder;
import com.elreno.components.xadesbes.XAdES_BES;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.SignerProvider;
import com.elreno.project.ccc.namespace.CCCNamespaces;
import com.elreno.projects.xadesccc.services.SVGService;
import com.elreno.projects.xadesccc.services.exceptions.SVGServiceException;
import com.elreno.projects.xadesccc.utils.DOMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XAdES-BES extension with methods to counter sign a XAdES signature with
 * the Citizen Card
 */
public class XAdES_BES_CCC extends XAdES_BES<Document> {

    private Log log = LogFactory.getLog(this.getClass());

    /**
     * Renders the SVG images. It is called only when the document contains an etsi:SignerRole.
     */
    private final SVGService svgservice;

    public XAdES_BES_CCC(SignerProvider signerProvider, SVGService svgservice, Algorithms algorithm) throws XadesException {
        super(signerProvider, algorithm);
        this.svgservice = svgservice;
    }

    /**
     * Returns the document from the parameters unchanged, so all the signing work happens in
     * counterSign.
     */
    @Override
    public Document generate(Signer_Parameters<Document> toSign) throws XadesException {
        log.info("Generating a XAdES-BES-CCC");
        return toSign.getToSign();
    }

    @Override
    public Document counterSign(Signer_Parameters<Document> signer) throws XadesException {

        log.debug("Counter signing XAdES");

        Document xades = signer.getToSign();
        // Elements are matched by qualified name, prefix included, and only the first
        // ds:SignatureValue in document order is countersigned.
        Element sigValue = (Element) xades.getElementsByTagName("ds:SignatureValue").item(0);

        // The new signature element is built around the certificate chain for the signer's alias.
        // Its SignedInfo receives the references that are added below.
        Element xmldsig = XAdESXMLDSig(xades, super.getSignerProvider().retrieveCertChain(signer.getAlias()));

        Element signedInfo = (Element) xmldsig.getElementsByTagName("ds:SignedInfo").item(0);

        // This reference digests the canonical form of the original SignatureValue and points to
        // it by its Id attribute. It is what ties the new signature to the one being
        // countersigned.
        signedInfo.appendChild(newDataReference(xades, sigValue, sigValue.getAttribute("Id")));

        Element roles = (Element) xades.getElementsByTagName("etsi:SignerRole").item(0);

        // Without a signer role, no image object is built and SignedInfo holds only the one
        // reference.
        if (roles != null) {
            Element object = generateObjectWithSVGs(xades, extractAttrValuesBySupplier(roles.getElementsByTagName("att:Attribute")));
            xmldsig.appendChild(object);
            // The image object gets its own reference, so the images are covered by the new
            // signature as well.
            signedInfo.appendChild(newDataReference(xades, object, object.getAttribute("Id")));
        }

        Element counterSigValue = (Element) xmldsig.getElementsByTagName("ds:SignatureValue").item(0);

        /**
         * Sign with new SignatureValue Element
         */
        byte[] digestValue = super.XAdESSign(xades, signedInfo, signer.getAlias());

        counterSigValue.appendChild(xades.createTextNode(new String(digestValue)));

        // The finished signature element is wrapped by XAdESCounterSignature and appended as the
        // last child of UnsignedSignatureProperties.
        extractUSignatureProperties(xades).appendChild(super.XAdESCounterSignature(xades, xmldsig));

        log.debug("Finished counter signing XAdES");

        return xades;
    }

    /**
     * Maps each supplier Id to its main attribute texts. Attributes with the same supplier Id add
     * their texts to one list. HashMap order is not fixed, so the order of SVGs is not fixed
     * either.
     */
    protected Map<String, List<String>> extractAttrValuesBySupplier(NodeList attributes) {

        Map<String, List<String>> result = new HashMap<>();

        for (int i = 0; i < attributes.getLength(); i++) {//get all the attributes
            Element attribute = (Element) attributes.item(i);
            // The key is the Id text of the attribute's first att:AttributeSupplier element.
            String supplier = getSupplierId((Element) attribute.getElementsByTagName("att:AttributeSupplier").item(0));

            List<String> attrValues = extractAttrValues(attribute.getElementsByTagName("att:MainAttribute"));

            result.computeIfAbsent(supplier, key -> new ArrayList<>()).addAll(attrValues);
        }
        return result;
    }

    /**
     * Returns one text per MainAttribute, in document order. An empty NodeList gives an empty
     * list.
     */
    protected List<String> extractAttrValues(NodeList mainAttributes) {

        List<String> attrsId = new ArrayList<>();

        for (int i = 0; i < mainAttributes.getLength(); i++) {//get the MainAttributes from the attribute
            Element attribute = (Element) mainAttributes.item(i);

            attrsId.add(getAttrValue(attribute));// get the attribute value
        }
        return attrsId;
    }

    /**
     * Reads the text of the first att:Id anywhere below the supplier element.
     */
    protected String getSupplierId(Element supplier) {
        return supplier.getElementsByTagName("att:Id").item(0).getTextContent();
    }

    //TODO: REFACTOR THIS METHOD
    protected String getAttrValue(Node attribute) {
        // A Description child is expected and a Value child is optional. With both, the result is
        // the description, a space, then the value: Description "Nurse" and Value "Level 2" give
        // "Nurse Level 2". Without a Value, the result is the description alone.
        Node discription = DOMUtil.searchChild(attribute, "Description");
        Node value = DOMUtil.searchChild(attribute, "Value");

        String result = null;
        if (value != null) {
            result = discription.getTextContent() + ((value != null) ? " " + value.getTextContent() : "");
        } else {
            result = discription.getTextContent();
        }

        return result;
    }

    protected Element generateObjectWithSVGs(Document xades, Map<String, List<String>> attributes) throws XadesException {

        // The name shown on the images comes from DOMUtil.extractX509CN, applied to the text of
        // the first ds:X509Certificate element in the document.
        String citizen = DOMUtil.extractX509CN(xades.getElementsByTagName("ds:X509Certificate").item(0).getTextContent());

        // The nanoTime suffix makes up the Id that counterSign then references with a leading "#".
        Element object = ElementBuilder.newBuilder(xades, Namespaces.XMLDSIG, "Object").withId("ObjectId" + Long.toString(System.nanoTime())).build();

        List<byte[]> svgs = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : attributes.entrySet()) {
            // The timestamp is read again for each supplier, so suppliers rendered at different
            // moments can carry different times.
            svgs.addAll(generateListOfSVG(entry.getKey(), entry.getValue(), citizen, System.currentTimeMillis()));
        }

        object.appendChild(XAdESSVGList(xades, svgs));

        return object;
    }

    /**
     * Produces one SVG per attribute, in list order. The first SVGServiceException stops the loop,
     * is logged, and is rethrown as XadesException, so no partial list is returned.
     */
    protected List<byte[]> generateListOfSVG(String supplier, List<String> attributes, String name, long time) throws XadesException {
        ArrayList<byte[]> listOfsvg = new ArrayList<>();

        try {
            for (String attribute : attributes) {
                listOfsvg.add(getSvgservice().getSvg(supplier, name, time, attribute));
            }
            return listOfsvg;

        } catch (SVGServiceException e) {
            log.error("Error while generating SVG Image", e);
            throw new XadesException(e.getMessage(), e);
        }
    }

    protected Element XAdESSVGList(Document xades, List<byte[]> svgs) {
        // The xmlns attribute declares the ccc prefix, as XAdESSignature does for ds.
        ElementBuilder imageList = ElementBuilder.newBuilder(xades, CCCNamespaces.SVG, "SVGList")
                .withAttr("xmlns:" + CCCNamespaces.SVG.getPrefix(), CCCNamespaces.SVG.getURI());

        for (byte[] svg : svgs) {
            // Each image's bytes are Base64-encoded and stored as the text of its own SVG element,
            // kept in list order.
            Element image = ElementBuilder.newBuilder(xades, CCCNamespaces.SVG, "SVG").addChild(xades.createTextNode(new String(Base64.encodeBase64(svg)))).build();
            imageList.addChild(image);
        }

        return imageList.build();
    }

    /**
     * Digests the canonical bytes of toRef and lists the URI from getAlgorithms().getMethod() as
     * the only transform. uri is a bare Id, so "Sig1" becomes "#Sig1".
     */
    protected Element newDataReference(Document dom, Element toRef, String uri) throws XadesException {
        List<String> uris = new ArrayList<>();
        uris.add(getAlgorithms().getMethod());

        return newReference(dom, XAdESCanonicalization(toRef), "#" + uri).addTransforms(uris).build();
    }

    /**
     * The digest method is the URI of the configured hash. The digest text is XAdESDigest's output
     * read with the platform charset, and the Id gets a nanoTime suffix.
     */
    protected ReferenceBuilder newReference(Document dom, byte[] toSign, String uri) {
        String b64Digest = new String(XAdESDigest(toSign));

        return (ReferenceBuilder) ReferenceBuilder.newBuilder(dom).addDigestMethod(getAlgorithms().getHash().getURI())
                .addDigestValue(b64Digest).withId("ReferenceID" + Long.toString(System.nanoTime())).withURI(uri);
    }

    /* Returns the UnsignedSignatureProperties element, creating the
       UnsignedProperties element when it is missing */
    protected Element extractUSignatureProperties(Document xades) {
        Element unsignedProps = (Element) xades.getElementsByTagName("etsi:UnsignedProperties").item(0);

        if (unsignedProps == null) {
            // The new UnsignedProperties already holds an empty UnsignedSignatureProperties, so
            // the lookup below finds it and does not add a second one.
            unsignedProps = XAdESUnsignedSignatureProperties(xades);
            // The new element is appended as the last child of the first
            // etsi:QualifyingProperties.
            Element qualifprops = (Element) xades.getElementsByTagName("etsi:QualifyingProperties").item(0);
            qualifprops.appendChild(unsignedProps);
        }

        // An existing UnsignedProperties without an UnsignedSignatureProperties child gets one, ahead
        // of its UnsignedDataObjectProperties.
        Element unsignedSignatureProps = (Element) unsignedProps.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
        if (unsignedSignatureProps == null) {
            unsignedSignatureProps = ElementBuilder.newBuilder(xades, Namespaces.XAdES, "UnsignedSignatureProperties").build();
            unsignedProps.insertBefore(unsignedSignatureProps, unsignedProps.getFirstChild());
        }
        return unsignedSignatureProps;
    }

    /**
     * Takes the parent class's UnsignedProperties element and adds one empty
     * UnsignedSignatureProperties child. extractUSignatureProperties calls this when the document
     * has no UnsignedProperties.
     */
    protected Element XAdESUnsignedSignatureProperties(Document dom) {
        Element unsignedProperties = super.XAdESUnsignedProperties(dom);

        unsignedProperties.appendChild(ElementBuilder.newBuilder(dom, Namespaces.XAdES, "UnsignedSignatureProperties").build());

        return unsignedProperties;
    }

    public SVGService getSvgservice() {
        return svgservice;
    }
}
