/*
 * Builds a BaseCertChainBuilder from certificate files, named either in a list or by a directory,
 * and can install a caller-supplied validator in place of the builder's default. The with-methods
 * only record settings. build() checks that exactly one source was set, then reads each file as an
 * X.509 certificate and stores it as a CCNode keyed by subject name. Any read or parse failure
 * stops the whole build with a CCBuilderBaseException.
 */
package com.elreno.components.ccbuilder.builders;

import com.elreno.components.ccbuilder.CertChainBuilder;
import com.elreno.components.ccbuilder.CertChainValidator;
import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.impl.BaseCertChainBuilder;
import com.elreno.components.ccbuilder.impl.CCNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class CertChainBuilderBuilder {
	private List<String> listFiles;
	private String directory;
	private CertChainValidator chainValidator;
	/**
	 * Created once in the constructor and reused for every file that generateCCNodeFromFile
	 * parses.
	 */
	private CertificateFactory cf;

	public CertChainBuilderBuilder() throws CCBuilderBaseException {
		this.listFiles = null;
		this.directory = null;
		this.chainValidator = null;

		try {
			// If no "X509" factory type is available, construction itself fails.
			this.cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			throw new CCBuilderBaseException(e.getMessage(), e);
		}
	}

	public CertChainBuilderBuilder withFileList(List<String> listFiles)
			throws CCBuilderBaseException {
		this.listFiles = listFiles;
		return this;
	}

	public CertChainBuilderBuilder withDirectory(String directory) {
		this.directory = directory;
		return this;
	}

	public CertChainBuilderBuilder withChainValidation(
			CertChainValidator chainValidator) {
		this.chainValidator = chainValidator;
		return this;
	}

	private CertChainBuilder buildDirectory() throws CCBuilderBaseException {
		BaseCertChainBuilder ccBuilder = new BaseCertChainBuilder();

		// If no validator was set, the BaseCertChainValidator created by the BaseCertChainBuilder
		// constructor stays in place.
		if (chainValidator != null) {
			ccBuilder.setCertChainValidator(chainValidator);
		}

		File folder = new File(directory);

		if (!folder.isDirectory()) {
			throw new CCBuilderBaseException("path is not a directory");
		}

		// Every listed entry is parsed as a certificate, so any entry that cannot be read as one
		// makes the build throw.
		File[] certPaths = folder.listFiles();

		for (int i = 0; i < certPaths.length; i++) {
			// Nodes are keyed by subject DN, so two files with the same subject leave only the
			// node added last.
			ccBuilder.addNode(generateCCNodeFromFile(certPaths[i]));
		}

		return ccBuilder;
	}

	private CertChainBuilder buildList() throws CCBuilderBaseException {
		BaseCertChainBuilder ccBuilder = null;

		ccBuilder = new BaseCertChainBuilder();

		if (chainValidator != null) {
			ccBuilder.setCertChainValidator(chainValidator);
		}

		for (String s : listFiles) {
			ccBuilder.addNode(generateCCNodeFromFile(s));
		}

		return ccBuilder;
	}

	private CCNode generateCCNodeFromFile(String file)
			throws CCBuilderBaseException {
		return generateCCNodeFromFile(new File(file));
	}

	private CCNode generateCCNodeFromFile(File file)
			throws CCBuilderBaseException {
		X509Certificate cert;
		try (FileInputStream in = new FileInputStream(file)) {
			cert = (X509Certificate) cf
					.generateCertificate(in);
			// Subject and issuer names are stored as the RFC 2253 strings from getName();
			// BaseCertChainBuilder follows issuer links by matching these strings.
			return new CCNode(cert.getSubjectX500Principal().getName(), cert
					.getIssuerX500Principal().getName(), cert.getEncoded());
		} catch (IOException e) {
			throw new CCBuilderBaseException(
					"IO Exception: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CCBuilderBaseException("Certificate Exception: "
					+ e.getMessage(), e);
		}
	}

	private void validate() throws CCBuilderBaseException {
		// Exactly one source must be set: both null fails the first check, and a list plus a
		// directory fails the second.
		if (listFiles == null && directory == null) {
			throw new CCBuilderBaseException(
					"Certificate List or directory must be initialized");
		}

		if (listFiles != null && directory != null) {
			throw new CCBuilderBaseException(
					"Certificate List and directory mustn't be both initialized");
		}
	}

	public CertChainBuilder build() throws CCBuilderBaseException {
		validate();

		// Because validate() has passed, a non-null directory implies a null list, so buildList
		// runs only when a list was given.
		if (directory != null) {
			return buildDirectory();
		}

		return buildList();
	}

}
