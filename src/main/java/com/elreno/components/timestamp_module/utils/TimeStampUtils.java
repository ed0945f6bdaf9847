package com.elreno.components.timestamp_module.utils;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampError;
import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An Utility class that provides some utility functionalities to the product.
 *
 */
public class TimeStampUtils {

    // ---- Public Methods --------------------------------------------------------------------------------------------

    /**
     * This method analyzes the PKIStatus contained in the Time Stamp Response and returns a
     * corresponding TimeStampError object containing ErrorCode.INVALID_RESPONSE_STATUS for any status
     * other than 0 or 1, or ErrorCode.NO_ERRORS (Status = 0, or Status = 1).
     *
     * @param status </br>The integer value of the PKIStatus.
     * @return TimeStampError </br>The object containing an Error description and a respective ErrorCode or
     * a NO_ERRORS value if a valid response.
     */
    public static TimeStampError checkResponseStatus(int status) {
        // Status 0 (granted) and 1 (granted with modifications) are both accepted. Any other value
        // is reported as INVALID_RESPONSE_STATUS, for example 2 (rejection) or 3 (waiting), and
        // also negative or unknown codes.
        if (status != 0 && status != 1) {
            return new TimeStampError(TimeStampError.ErrorCode.INVALID_RESPONSE_STATUS, "TimeStamp Request Failed. The "
                + "response as the follow status code: " + status);

        } else {
            return new TimeStampError(TimeStampError.ErrorCode.NO_ERRORS);
        }
    }

    /**
     * Helper method to perform digest operations.
     *
     * @param data </br>The byte array to be digested.
     * @param alg </br>The TimeStampDigestAlgorithm to be used to digest the provided byte array.
     * @return the digested byte array.
     * @throws TimeStampBaseException if any problem occurs while digesting the data.
     */
    public static byte[] digest(byte[] data, TimeStampDigestAlgorithm alg) throws TimeStampBaseException {
        MessageDigest md = null;
        try {
            // A fresh MessageDigest is made on each call, so nothing is shared between calls. The
            // algorithm name must be one the JCA knows; an unknown name ends up as a
            // TimeStampBaseException with the original as cause.
            md = MessageDigest.getInstance(alg.getAlgorithmName());
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new TimeStampBaseException("Error while digesting data. NoSuchAlgorithmException: "
                + e.getMessage(), e);
        }
    }

}
