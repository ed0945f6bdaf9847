package com.elreno.components.ccbuilder;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainBuilder;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.ccbuilder.impl.CCNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Factory to generate a BaseCertChainBuilder. Provides several ways of
 * generating a certificate chain builder, all based on a
 * {@link BaseCertChainValidator}.
 */
public class CertChainBuilderBaseFactory {

	/**
	 * Generates a base certificate chain builder from a path to a directory
	 * that contains (only) certificates.
	 * 
	 * @param pathToDir
	 *            path to directory
	 * @return BaseCertChainBuilder
	 * @throws CCBuilderBaseException
	 *             if the path is not a directory or a certificate file cannot
	 *             be read
	 */
	public static CertChainBuilder getInstance(final String pathToDir)
			throws CCBuilderBaseException {
		// The validator is built first. If it fails, that failure is rethrown wrapped as a builder
		// exception.
		CertChainValidator ccValidator = null;

		try {
			ccValidator = new BaseCertChainValidator();
		} catch (final CCValidatorBaseException e) {
			throw new CCBuilderBaseException("CCValidatorBaseException: "
					+ e.getMessage(), e);
		}

		final BaseCertChainBuilder ccBuilder = new BaseCertChainBuilder();
		ccBuilder.setCertChainValidator(ccValidator);

		final File folder = new File(pathToDir);

		// isDirectory is also false for a path that does not exist.
		if (!folder.isDirectory()) {
			throw new CCBuilderBaseException("path is not a directory");
		}

		// Every entry in the folder is parsed as a certificate, in the order listFiles returns
		// them. A subdirectory or non-certificate file makes the whole call fail.
		final File[] certPaths = folder.listFiles();

		for (int i = 0; i < certPaths.length; i++) {
			ccBuilder.addNode(generateCCNodeFromFile(certPaths[i]));
		}

		return ccBuilder;
	}

	/**
	 * Generates a base certificate chain builder from a list of paths to
	 * certificate files.
	 * 
	 * @param pathToCert
	 *            List of paths to certificate files.
	 * @return BaseCertChainBuilder
	 * @throws CCBuilderBaseException
	 *             if a certificate file cannot be read
	 */
	public static CertChainBuilder getInstance(final List<String> pathToCert)
			throws CCBuilderBaseException {
		CertChainValidator ccValidator = null;
		BaseCertChainBuilder ccBuilder = null;

		try {
			ccValidator = new BaseCertChainValidator();
		} catch (final CCValidatorBaseException e) {
			throw new CCBuilderBaseException("CCValidatorBaseException: "
					+ e.getMessage(), e);
		}

		ccBuilder = new BaseCertChainBuilder();
		ccBuilder.setCertChainValidator(ccValidator);

		// Paths are added in list order. One unreadable or invalid file aborts the build.
		for (final String s : pathToCert) {
			ccBuilder.addNode(generateCCNodeFromFile(s));
		}

		return ccBuilder;
	}

	public static CCNode generateCCNodeFromFile(final File file)
			throws CCBuilderBaseException {
		try {
			final CertificateFactory cf = CertificateFactory
					.getInstance("X509");
			final X509Certificate cert = (X509Certificate) cf
					.generateCertificate(new FileInputStream(file));
			// The node stores the subject name, the issuer name and the certificate's encoded
			// bytes. The builder links nodes through these names.
			return new CCNode(cert.getSubjectX500Principal().getName(), cert
					.getIssuerX500Principal().getName(), cert.getEncoded());
		} catch (final IOException e) {
			throw new CCBuilderBaseException("IO Exception: " + e.getMessage(),
					e);
		} catch (final CertificateException e) {
			throw new CCBuilderBaseException("Certificate Exception: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Convenience overload that resolves the string path to a File.
	 */
	public static CCNode generateCCNodeFromFile(final String file)
			throws CCBuilderBaseException {
		return generateCCNodeFromFile(new File(file));
	}
}
