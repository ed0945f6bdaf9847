package com.elreno.components.xadesinterface.services.timestamp;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampTokenVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadest.verifier.services.TimestampVerifier;

import java.io.IOException;
import java.util.Date;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampToken;

/**
 * Wrapper class for the Timestamp Module Verifier
 * 
 * 
 */
public class OfflineTimeStampVerifier implements TimestampVerifier<Boolean> {

    /**
     * The verifier used
     */
    private final TimeStampTokenVerifier verifier;

    /**
     * The digest algorithm to use
     */
    private final TimeStampDigestAlgorithm digestAlgorithm;

    /**
     * Offset added to the timestamp generation time
     */
    private final long offSet;

    /**
     * Constructor of the verifier
     * 
     * @param verifier
     *            The verifier to use
     * @param digestAlgorithm
     *            The digest algorithm to use
     * @param offSet
     *            Offset added to the extracted time
     */
    public OfflineTimeStampVerifier(TimeStampTokenVerifier verifier,
            TimeStampDigestAlgorithm digestAlgorithm, long offSet) {
        this.verifier = verifier;
        this.digestAlgorithm = digestAlgorithm;        
        // The offset is in milliseconds, because extractTime adds it to the token time in
        // milliseconds.
        this.offSet = offSet;
    }


    /**
     * Gets the verifier used
     * 
     * @return The verifier used
     */
    public TimeStampTokenVerifier getVerifier() {
        return verifier;
    }

    /**
     * Gets the digest algorithm used
     * 
     * @return The digest algorithm used
     */
    public TimeStampDigestAlgorithm getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /**
     * Extracts the time of the timestamp (that was provided)
     */
    @Override
    public Date extractTime(byte[] stamp) throws XadesVerificationException {
        // The three parse exceptions are all wrapped in the same way, with the cause kept.
        try {
            // The token is parsed from its CMS SignedData encoding; getTime gives milliseconds
            // since the epoch.
            long currentTime = new TimeStampToken(new CMSSignedData(stamp))
                    .getTimeStampInfo().getGenTime().getTime();
            // For example, a genTime of 1,000,000 ms with an offSet of 3,600,000 gives 4,600,000
            // ms, one hour later; a negative offset moves the time earlier.
            return new Date(currentTime+this.offSet);
        } catch (TSPException e) {
            throw new XadesVerificationException(
                    "Exception while getting TimeStamp generation date: "
                            + e.getMessage(), e);
        } catch (IOException e) {
            throw new XadesVerificationException(
                    "Exception while getting TimeStamp generation date: "
                            + e.getMessage(), e);
        } catch (CMSException e) {
            throw new XadesVerificationException(
                    "Exception while getting TimeStamp generation date: "
                            + e.getMessage(), e);
        }
    }

    /**
     * Verifies the Timestamp
     * 
     * @param stamp
     *            The Timestamp value
     * @param data
     *            The data that is associated with it
     */
    @Override
    public Boolean verify(byte[] stamp, byte[] data)
            throws XadesVerificationException {
        try {
            // The offset applies only to extractTime; verification uses the token unchanged, with
            // the configured digest algorithm.
            TimeStampModuleResponse response = verifier.verifyTimeStamp(data,
                    getDigestAlgorithm(),
                    new TimeStampToken(new CMSSignedData(stamp)));
            // A token that parses but fails verification gives false; only parse or verifier
            // errors throw.
            return response.isValid();
        } catch (TimeStampTokenVerificationException e) {
            throw new XadesVerificationException(
                    "Exception while verifying TimeStamp: " + e.getMessage(), e);
        } catch (TSPException e) {
            throw new XadesVerificationException(
                    "Exception while verifying TimeStamp: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new XadesVerificationException(
                    "Exception while verifying TimeStamp: " + e.getMessage(), e);
        } catch (CMSException e) {
            throw new XadesVerificationException(
                    "Exception while verifying TimeStamp: " + e.getMessage(), e);
        }
    }
}
