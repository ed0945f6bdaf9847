package com.elreno.project.watermark.exceptions;

/**
 * Thrown when an image could not be generated.
 */
public class GenericGenerationException extends Exception {
	private static final long serialVersionUID = 147911579517594L;

	public GenericGenerationException(String message, Throwable cause) {
		super(message, cause);
	}

}
