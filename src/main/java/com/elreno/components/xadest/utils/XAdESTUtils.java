/*
 * Static helper that turns a date-order check into a verifier reason, so that callers can add the
 * outcome straight to a result.
 */
package com.elreno.components.xadest.utils;

import com.google.common.base.Preconditions;
import com.elreno.components.xadesinterface.verifier.VerifierReason;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XAdESTUtils {
    private static Log log = LogFactory.getLog(XAdESTUtils.class);

    /**
     * Returns the given reason, and logs it, only when b is strictly later than a; equal instants
     * yield VERIFIED.
     */
    public static VerifierReason after(Date a, Date b, VerifierReason reason) {
        Preconditions.checkArgument(a != null, "Argument 'a' cannot be null");
        Preconditions.checkArgument(b != null, "Argument 'b' cannot be null");
        Preconditions.checkArgument(reason != null, "Argument 'reason' cannot be null");
        VerifierReason toReturn = VerifierReason.VERIFIED;
        if (b.after(a)) {
            log.info(reason.getReason());
            toReturn = reason;
        }
        return toReturn;
    }

}
