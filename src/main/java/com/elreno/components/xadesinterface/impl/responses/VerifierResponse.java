package com.elreno.components.xadesinterface.impl.responses;

/**
 * Immutable holder of one verification outcome; the flag is fixed when the object is created.
 */
public class VerifierResponse {
    /**
     * Flag that stores the result from verification
     */
    private final boolean result;

    /**
     * Class constructor
     * 
     * @param result
     */
    public VerifierResponse(boolean result) {
        this.result = result;
    }

    /**
     * Get flag that stores the result from verification
     * 
     * @return True if signature is valid, false otherwise
     */
    public boolean isResult() {
        return result;
    }

}
