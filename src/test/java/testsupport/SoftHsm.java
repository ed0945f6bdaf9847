package testsupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.AuthProvider;
import java.security.Security;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.callback.PasswordCallback;

import org.apache.commons.io.FileUtils;

/**
 * A SoftHSM2 token standing in for the HSM and the citizen card, made once per test run in the
 * folder that SOFTHSM2_CONF names (set by the build), and a SunPKCS11 provider on it logged in
 * with the user PIN, as the device's own software logs the user in.
 */
public final class SoftHsm {

	public static final String PIN = "1234";
	public static final String LIBRARY = new File("/usr/lib/softhsm/libsofthsm2.so").exists()
			? "/usr/lib/softhsm/libsofthsm2.so" : "/usr/lib/x86_64-linux-gnu/softhsm/libsofthsm2.so";

	private static AuthProvider provider;

	private SoftHsm() {
	}

	/** The registered, logged-in provider "SunPKCS11-HSM" on the token. */
	public static synchronized AuthProvider provider() throws Exception {
		if (provider == null) {
			File config = new File(System.getenv("SOFTHSM2_CONF"));
			File tokens = new File(config.getParentFile(), "tokens");
			FileUtils.deleteDirectory(tokens);
			tokens.mkdirs();
			Files.write(config.toPath(), ("directories.tokendir = " + tokens.getAbsolutePath()
					+ "\nobjectstore.backend = file\nlog.level = ERROR\n").getBytes(StandardCharsets.UTF_8));
			Process init = new ProcessBuilder("softhsm2-util", "--init-token", "--free", "--label", "test",
					"--pin", PIN, "--so-pin", "5678").redirectErrorStream(true).start();
			String output = new String(init.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			Matcher slot = Pattern.compile("reassigned to slot (\\d+)").matcher(output);
			if (init.waitFor() != 0 || !slot.find()) {
				throw new IllegalStateException("softhsm2-util: " + output);
			}
			provider = (AuthProvider) Security.getProvider("SunPKCS11")
					.configure("--name = HSM\nlibrary = " + LIBRARY + "\nslot = " + slot.group(1));
			Security.addProvider(provider);
			provider.login(null, callbacks -> ((PasswordCallback) callbacks[0]).setPassword(PIN.toCharArray()));
		}
		return provider;
	}
}
