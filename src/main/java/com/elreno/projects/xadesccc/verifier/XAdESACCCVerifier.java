/*
 * XAdES-A verifier whose only change is how the bytes covered by the archive time-stamp are
 * assembled. extractDigest joins, in a fixed order, the reference octets, the canonical
 * SignedInfo, SignatureValue and KeyInfo, the remaining unsigned signature properties and the
 * ds:Object elements after the first. Changing that order changes the resulting bytes.
 */
package com.elreno.projects.xadesccc.verifier;

import com.elreno.component.xadesa.utils.XAdESAUtils;
import com.elreno.component.xadesa.verifier.XAdESAVerifier;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.exceptions.XadesException;

import org.apache.commons.lang3.ArrayUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XAdESACCCVerifier extends XAdESAVerifier {

    public XAdESACCCVerifier(XAdESXLVerifier xlVerifier) {
        super(xlVerifier);
    }

    /**
     * Elements are found by qualified tag name, so the prefixes must be exactly ds and etsi, and
     * item(0) is the first match in document order anywhere below xadesa; a missing SignedInfo or
     * UnsignedSignatureProperties makes the next call throw NullPointerException.
     */
    @Override
    protected byte[] extractDigest(Element xadesa, String method) throws XadesException {

        // References, SignedInfo, SignatureValue and KeyInfo
        Element signedInfo = (Element) xadesa.getElementsByTagName("ds:SignedInfo").item(0);
        byte[] tsToken = XAdESAUtils.getOctetSFrom(signedInfo.getElementsByTagName("ds:Reference"), 0, method);
        tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method, signedInfo));
        Element signatureValue = (Element) xadesa.getElementsByTagName("ds:SignatureValue").item(0);
        tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method, signatureValue));
        Element keyInfo = (Element) xadesa.getElementsByTagName("ds:KeyInfo").item(0);
        tsToken = ArrayUtils.addAll(tsToken, XadesUtils.canonicalize(method, keyInfo));

        // Unsigned signature properties, without CounterSignature and ArchiveTimeStamp
        Element unsignedSignatureProperties = (Element) xadesa.getElementsByTagName("etsi:UnsignedSignatureProperties").item(0);
        // The removals change the passed DOM in place, so the caller's element loses both children
        // after this call. A signature that was never counter-signed has only the time-stamp to
        // lose.
        if (unsignedSignatureProperties.getElementsByTagName("etsi:CounterSignature").getLength() > 0)
            unsignedSignatureProperties.removeChild(unsignedSignatureProperties.getElementsByTagName("etsi:CounterSignature").item(0));
        unsignedSignatureProperties.removeChild(unsignedSignatureProperties.getElementsByTagName("etsi:ArchiveTimeStamp").item(0));
        // Read after the removals, so only the properties still in the element contribute.
        tsToken = ArrayUtils.addAll(tsToken, XAdESAUtils.getOctetSFrom(unsignedSignatureProperties.getChildNodes(), 0, method));

        // ds:Object elements from index 1 onwards
        NodeList objects = xadesa.getElementsByTagName("ds:Object");
        tsToken = ArrayUtils.addAll(tsToken, XAdESAUtils.getOctetSFrom(objects, 1, method));
        return tsToken;
    }
}
