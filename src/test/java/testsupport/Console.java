/*
 * Runs a Program with System.out redirected to a buffer and returns what it printed. The original
 * stream is restored in finally, so a program that throws does not leave output captured.
 */
package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a program's main prints.
 */
public final class Console {

	public interface Program {
		void run() throws Exception;
	}

	private Console() {
	}

	public static String printed(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream capture = new ByteArrayOutputStream();
		System.setOut(new PrintStream(capture, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		// Decoded with the platform's default charset.
		return capture.toString();
	}
}
