package com.elreno.project.watermark.service;

/**
 * What a GeneratorInterface drew: the bytes of the image.
 */
public class GeneratedImage {

	private final byte[] image;

	public GeneratedImage(byte[] image) {
		this.image = image;
	}

	public byte[] getImage() {
		return image;
	}

}
