package com.elreno.project.watermark.service;

import java.sql.Timestamp;

import com.elreno.project.watermark.exceptions.GenericGenerationException;

/**
 * Draws the image of an attribute: the supplier's bitmap with the user, the attribute and the
 * date over it.
 */
public interface GeneratorInterface {

	GeneratedImage generateWithBitmap(byte[] bitmap, String user, String attribute, Timestamp date)
			throws GenericGenerationException;

}
