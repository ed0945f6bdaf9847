package com.elreno.projects.xadesccc.verifier.utils;

import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.project.ccc.attribute.validator.BaseSignedAttributesValidator;
import com.elreno.projects.ccc.attribute.validator.utils.AttributeValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Contains the validation results of a XAdES CC Signature.
 */
public class CCCXAdESResult {
    /**
     * This logger is keyed to BaseSignedAttributesValidator's name, so its FINE messages are
     * enabled and filtered under that logger, not this class.
     */
    private static final Logger LOG
            = Logger.getLogger(BaseSignedAttributesValidator.class.getName());
    /**
     * Validation result of the XAdES CC signature.
     */
    private boolean valid = true;

    /**
     * XAdES signature validation result.
     */
    private final XAdESResult xadesResult;

    /**
     * Validation results of the attributes found inside the XAdES CC.
     */
    private final List<AttributeValidationResult> attributesValidationResults;

    /**
     * Validation result of the unique personal data.
     */
    private boolean uniquePersonalData;

    /**
     * Constructor of this class.
     *
     * @param xadesResult XAdES base signature validation result
     */
    public CCCXAdESResult(final XAdESResult xadesResult) {
        this.xadesResult = xadesResult;
        // Starts empty. Attribute results are added one at a time through
        // addAttributeValidationResult.
        this.attributesValidationResults = new ArrayList<>();
    }

    /**
     * Returns the result of the unique personal data verification.
     *
     * @return the result of the unique personal data verification
     */
    public boolean getUniquePersonalData() {
        return uniquePersonalData;
    }

    /**
     * Defines the result of the unique personal data verification.
     *
     * @param uniquePersonalData the result of the unique personal data verification
     */
    public void setUniquePersonalData(final boolean uniquePersonalData) {
        this.uniquePersonalData = uniquePersonalData;

        // A false value here makes the whole result invalid for good. Setting true later does not
        // bring validity back.
        updateValidity(this.uniquePersonalData);
    }

    /**
     * Returns the attribute validations results
     *
     * @return the attribute validations results
     */
    public List<AttributeValidationResult> getAttributesValidationResults() {
        // This is the live list, not a copy. Adding to it directly bypasses updateValidity, so an
        // invalid entry added that way would not affect isValid.
        return this.attributesValidationResults;
    }

    /**
     * Adds an attribute validation result.
     *
     * @param result the attribute validation result
     */
    public void addAttributeValidationResult(final AttributeValidationResult result) {
        this.attributesValidationResults.add(result);

        // result must not be null, because isValid() is called on it after it is stored.
        updateValidity(result.isValid());
    }

    /**
     * Returns the XAdES validation result.
     *
     * @return the XAdES validation result
     */
    public XAdESResult getXadesResult() {
        return xadesResult;
    }

    /**
     * Returns the XAdES CC validation result.
     *
     * @return the XAdES CC validation result
     */
    public boolean isValid() {
        LOG.fine("XAdES validation result is [" + xadesResult.isResult() + "]");
        LOG.fine("XAdES with attributes validation result is [" + valid + "]");

        // Both parts must hold: every recorded step and the base XAdES check. xadesResult must be
        // non-null here.
        return valid && xadesResult.isResult();
    }

    /**
     * Updates the validation result given the last validation steps.
     *
     * @param newValidationResult the last validation result
     */
    private void updateValidity(final boolean newValidationResult) {
        // Logical AND accumulator. For example, true, false, true gives false.
        this.valid = this.valid && newValidationResult;
    }
}
