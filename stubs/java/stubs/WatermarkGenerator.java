/*
 * Stand-in for the SCCC's watermark service (not part of the product): draws an attribute's image
 * as an SVG, the faded supplier bitmap under the user, the attribute and the date.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Base64;

import com.elreno.project.watermark.service.GeneratedImage;
import com.elreno.project.watermark.service.GeneratorInterface;

public class WatermarkGenerator implements GeneratorInterface {

	@Override
	public GeneratedImage generateWithBitmap(byte[] bitmap, String user, String attribute, Timestamp date) {
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"320\" height=\"120\">"
				+ "<image x=\"0\" y=\"0\" width=\"320\" height=\"120\" href=\"data:image/png;base64,"
				+ Base64.getEncoder().encodeToString(bitmap) + "\"/>"
				+ "<text x=\"10\" y=\"30\">" + escape(user) + "</text>"
				+ "<text x=\"10\" y=\"60\">" + escape(attribute) + "</text>"
				+ "<text x=\"10\" y=\"90\">" + escape(date.toString()) + "</text></svg>";
		return new GeneratedImage(svg.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
