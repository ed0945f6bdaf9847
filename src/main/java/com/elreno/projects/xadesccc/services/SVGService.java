package com.elreno.projects.xadesccc.services;

import com.elreno.projects.xadesccc.services.exceptions.SVGServiceException;

/**
 * Renders one attribute's image. Every failure is reported as SVGServiceException.
 */
public interface SVGService {

    /**
     * Generates the SVG image.
     * @param supplier The supplier ID
     * @param user The user
     * @param date The date.
     * @param attribute The attribute for which the SVG will be generated
     * @return The SVG data
     * @throws SVGServiceException Generic SVG service error
     */
    byte[] getSvg(String supplier, String user, long date, String attribute) throws SVGServiceException;

}
