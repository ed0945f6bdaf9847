package com.elreno.projects.xadesccc.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * C2: the supplier picture faded under the attribute image, whatever the picture's own format.
 */
public class CCCSVGServiceTest {

	@Test
	void aPictureWithoutAlphaFadesToTransparentNotToBlack() {
		BufferedImage white = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		white.setRGB(0, 0, 0xFFFFFF);
		int faded = new CCC_SVGService(null).changeOpacity(white, 0.25f).getRGB(0, 0);
		assertEquals(0xFFFFFF, faded & 0xFFFFFF);
		assertEquals(64, faded >>> 24, 1);
	}
}
