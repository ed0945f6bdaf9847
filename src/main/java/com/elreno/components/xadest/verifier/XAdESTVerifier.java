/*
 * Verifies the XAdES-T level of a signature on top of a XAdES-BES check. It runs the BES verifier,
 * then locates the signature's SignatureTimeStamp, SigningTime and SignatureValue by XPath. It
 * canonicalizes the SignatureValue with the timestamp's own canonicalization method and hands the
 * decoded timestamp token and those bytes to the injected TimestampVerifier. The timestamp's date
 * and digest outcomes are appended to the same result the BES check produced. Structure errors
 * become a reason on that result, while other exceptions propagate to the caller.
 */
package com.elreno.components.xadest.verifier;

import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesbes.verifier.XAdESNamespaceContext;
import com.elreno.components.xadesbes.verifier.XPathBuilder;
import com.elreno.components.xadesinterface.XAdESVerifier;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.exceptions.XadesStructureVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.verifier.BasicResult;
import com.elreno.components.xadesinterface.verifier.VerifierReason;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.utils.XAdESTUtils;
import com.elreno.components.xadest.verifier.services.TimestampVerifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public class XAdESTVerifier implements XAdESVerifier<Verifier_Parameters, XAdESResult> {
	private Log log = LogFactory.getLog(this.getClass());
    private final XAdESBESVerifier<Verifier_Parameters, XAdESResult> besVerifier;
    private final TimestampVerifier<Boolean> stamper;

    public XAdESTVerifier(XAdESBESVerifier<Verifier_Parameters, XAdESResult> verifier,
                          TimestampVerifier<Boolean> stamper) {
        this.stamper = stamper;
        besVerifier = verifier;
    }

    /**
     * Only XadesStructureVerificationException is caught here; a parse failure in convert or an
     * error from the stamper leaves this method as an exception instead of a result reason.
     */
    public XAdESResult verify(Verifier_Parameters parameters) throws XadesVerificationException, XadesException {
        // The BES result comes first and is the object returned, so the T-level findings below are
        // added to it rather than replacing it.
        XAdESResult result = besVerifier.verify(parameters);

        try {
            Element signature = besVerifier.selectSignature(parameters.getXades());
            Element signatureTimestamp = extractTimestamp(signature);
            //Get canonicalization method
            String canonMethod = signatureTimestamp.getElementsByTagName("ds:CanonicalizationMethod").item(0).getAttributes().item(0).getTextContent();
            // These canonical bytes of ds:SignatureValue are what the timestamp token is checked
            // against.
            byte[] signaturevalue = extractDigest(signature, canonMethod);
            Date signingTime = convert(extractSigningTime(signature).getTextContent());
            // The signing time is needed to confirm that the stamp does not predate the signing.
            result.addTimestampResult(isTimestampValid(signatureTimestamp, signingTime, signaturevalue));
        }
        catch (XadesStructureVerificationException e){
            log.error(VerifierReason.XAdES_T_STRUCTURE_INVALID.getReason() + ": " + e.getMessage());
            result.add(VerifierReason.XAdES_T_STRUCTURE_INVALID);
        }
        
        return result;
    }

    /**
     * Builds a result labelled with the stamp's time and adds two outcomes to it: whether the time
     * order holds, and whether the stamper accepts the token for the signature value.
     */
    public BasicResult isTimestampValid(Element timestamp, Date signingTime, byte[] signatureValue) throws XadesVerificationException, XadesException {
        // Takes the first etsi EncapsulatedTimeStamp under the timestamp element and
        // Base64-decodes its text into the raw token bytes.
        byte[] timeStamp = Base64.decodeBase64(timestamp.getElementsByTagNameNS(Namespaces.XAdES.getURI(), "EncapsulatedTimeStamp").item(0).getTextContent());
        Date stampDate = stamper.extractTime(timeStamp);
        // Date.toString renders the label in the JVM's default time zone, not in UTC.
        BasicResult timestampresult = new BasicResult(stampDate.toString());
        // Flags TIMESTAMP_DATE_INVALID when signingTime is later than stampDate; for example,
        // signing at 10:00:05 with a stamp at 10:00:00 fails, while identical instants pass.
        timestampresult.add(XAdESTUtils.after(stampDate, signingTime, VerifierReason.TIMESTAMP_DATE_INVALID));
        // The stamper's Boolean verdict is compared against true, with
        // TIMESTAMP_DIGESTVALUE_INVALID as the reason supplied for a mismatch.
        timestampresult.add(XadesUtils.compare(true, stamper.verify(timeStamp, signatureValue), VerifierReason.TIMESTAMP_DIGESTVALUE_INVALID));
        return timestampresult;
    }

    /**
     * The 'Z' is matched as a literal and the value read in UTC, as it is written.
     * Fractional seconds or numeric offsets throw. A new formatter is made per call because
     * SimpleDateFormat is not thread-safe.
     */
    public Date convert(String signingTime) throws XadesVerificationException{
    	Date date = null;
    	try {
    		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    		parser.setTimeZone(TimeZone.getTimeZone("UTC"));
    		date = parser.parse(signingTime);
    	} catch (ParseException e) {
    		log.error("Error parsing SigningTime " + signingTime, e);
    		throw new XadesVerificationException(e.getMessage(), e);
    	}
        return date;
    }


    /**
     * The path is relative to the given ds:Signature and uses the ds and etsi prefixes bound by
     * XAdESNamespaceContext; only the first match is returned.
     */
    public Element extractTimestamp(Element signature) throws XadesVerificationException {
        return (Element) XPathBuilder.newBuilder(new XAdESNamespaceContext())
                .withRoot(signature)
                .withPath("./ds:Object/etsi:QualifyingProperties/etsi:UnsignedProperties/etsi:UnsignedSignatureProperties/etsi:SignatureTimeStamp")
                .build().item(0);
    }

    public Element extractSigningTime(Element signature) throws XadesVerificationException {
        return (Element) XPathBuilder.newBuilder(new XAdESNamespaceContext())
                .withRoot(signature)
                .withPath("./ds:Object/etsi:QualifyingProperties/etsi:SignedProperties/etsi:SignedSignatureProperties/etsi:SigningTime")
                .build().item(0);
    }

    /**
     * Selects the signature's direct ds:SignatureValue child and returns it canonicalized with the
     * given algorithm URI.
     */
    public byte[] extractDigest(Element signature, String method) throws XadesVerificationException, XadesException {
        Element sigValue = (Element) XPathBuilder.newBuilder(new XAdESNamespaceContext())
                .withRoot(signature)
                .withPath("./ds:SignatureValue")
                .build().item(0);

        return XadesUtils.canonicalize(method, sigValue);
    }

    public XAdESBESVerifier<Verifier_Parameters, XAdESResult> getBesVerifier() {
	    return besVerifier;
    }

    public TimestampVerifier<Boolean> getStamper() {
	    return stamper;
    }
}
