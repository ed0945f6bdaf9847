package com.elreno.components.xadesinterface.services.timestamp;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;
import com.elreno.components.timestamp_module.impl.BaseTimeStampGenerator;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadest.services.TimeStampService;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the TimeStampService using the TSModule
 * 
 * 
 */
public class TimeStampModuleService implements TimeStampService {

    private Log log = LogFactory.getLog(this.getClass().getName());

    /**
     * The Timestamp Module used
     */
    private final BaseTimeStampGenerator timeStampModule;

    /**
     * The digest algorithm used to generate the timestamp
     */
    private TimeStampDigestAlgorithm digestAlg;

    /**
     * Constructor of the TimeStampModuleService
     * 
     * @param module
     *            The Timestamp Module used
     * @param hashAlg
     *            The Digest algorithm to use
     */
    public TimeStampModuleService(BaseTimeStampGenerator module,
            TimeStampDigestAlgorithm hashAlg) {
        this.timeStampModule = module;
        this.digestAlg = hashAlg;
    }

    /**
     * Generates a timestamp for a Signature
     */
    @Override
    public byte[] getTimestamp(byte[] signatureValue) throws XadesException {
        try {
            // Uses the digest algorithm that is set at call time; setDigestAlg affects only later
            // calls.
            TimeStampModuleResponse tsr = timeStampModule.generateTimeStamp(
                    signatureValue, digestAlg);
            // Only the encoded token is returned; the rest of the module response is dropped.
            byte[] toReturn = tsr.getTimestamp().getEncoded();
            return toReturn;
        } catch (TimeStampBaseException e) {
            log.error("Error generating TimeStamp", e);
            throw new XadesException("Error generating TimeStamp", e);
        } catch (IOException e) {
            // This IOException comes from encoding the token, after generation itself succeeded.
            log.error("Error obtaining timestamp encoded", e);
            throw new XadesException("Error obtaining timestamp encoded", e);
        }
    }

    /**
     * Gets the time stamp module used
     * 
     * @return The time stamp module used
     */
    public BaseTimeStampGenerator getTimeStampModule() {
        return timeStampModule;
    }

    /**
     * Gets the digest algorithm used in the timestamp
     * 
     * @return The digest algorithm used
     */
    public TimeStampDigestAlgorithm getDigestAlg() {
        return digestAlg;
    }

    /**
     * Sets the timestamp digest algorithm
     * 
     * @param digestAlg
     */
    public void setDigestAlg(TimeStampDigestAlgorithm digestAlg) {
        this.digestAlg = digestAlg;
    }
}
