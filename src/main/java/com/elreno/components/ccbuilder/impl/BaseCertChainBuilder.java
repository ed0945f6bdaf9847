/*
 * Stores certificates as CCNode entries keyed by subject DN and builds complete chains by
 * following issuer names until it reaches a self-issued certificate; each finished chain is then
 * checked by a CertChainValidator. Callers fill the map with addNode, or pass a map in, before
 * calling buildCompleteCC. The map is kept by reference, so changes made through it elsewhere show
 * up in later builds. Both buildCompleteCC overloads put the given certificates first and then
 * append stored issuers in order toward the root. A negative validation result is thrown as
 * CCBuilderValidationException.
 */
package com.elreno.components.ccbuilder.impl;

import com.elreno.components.ccbuilder.CertChainBuilder;
import com.elreno.components.ccbuilder.CertChainValidator;
import com.elreno.components.ccbuilder.ValidationResponse;
import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.exceptions.CCBuilderValidationException;
import com.elreno.components.ccbuilder.exceptions.CCValidatorBaseException;
import com.elreno.components.ccbuilder.utils.CertChainUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseCertChainBuilder implements CertChainBuilder {

	/**
	 * Keys are subject DN strings taken from CCNode.getSubjectDN; adding a node whose subject is
	 * already present replaces the earlier node.
	 */
	private Map<String, CCNode> chain;
	private CertChainValidator certChainValidator;

	public BaseCertChainBuilder() throws CCBuilderBaseException {
		this.chain = new HashMap<String, CCNode>();
		try {
			// A failure while creating the default validator is wrapped as a builder exception.
			this.certChainValidator = new BaseCertChainValidator();
		} catch (CCValidatorBaseException e) {
			throw new CCBuilderBaseException("CCValidatorBaseException: " + e.getMessage(), e);
		}
	}

	public BaseCertChainBuilder(CertChainValidator certChainValidator) {
		this.chain = new HashMap<String, CCNode>();
		this.certChainValidator = certChainValidator;
	}

	public BaseCertChainBuilder(Map<String, CCNode> chain)
			throws CCBuilderBaseException {
		this.chain = chain;
		try {
			this.certChainValidator = new BaseCertChainValidator();
		} catch (CCValidatorBaseException e) {
			throw new CCBuilderBaseException("CCValidatorBaseException: " + e.getMessage(), e);
		}
	}

	public BaseCertChainBuilder(Map<String, CCNode> chain,
			CertChainValidator certChainValidator) {
		this.chain = chain;
		this.certChainValidator = certChainValidator;
	}

	public Map<String, CCNode> getChain() {
		return chain;
	}

	public void setChain(Map<String, CCNode> chain) {
		this.chain = chain;
	}

	public CertChainValidator getCertChainValidator() {
		return certChainValidator;
	}

	public void setCertChainValidator(CertChainValidator certChainValidator) {
		this.certChainValidator = certChainValidator;
	}

	public void addNode(CCNode node) {
		this.chain.put(node.getSubjectDN(), node);
	}

	public void removeNode(String subjectDN) {
		this.chain.remove(subjectDN);
	}

	/**
	 * Returns the certificate stored under DN, followed by each stored issuer, and stops at the
	 * first node whose issuer matches its own subject. For example, with B issued by A and A
	 * issued by A, build("B") returns [B, A]. A missing link anywhere throws "One or more
	 * Certificates not present".
	 */
	private List<X509Certificate> build(String DN)
			throws CCBuilderBaseException {

		if (chain == null || chain.isEmpty()) {
			throw new CCBuilderBaseException(
					"There is no stored certificates to build a complete certificate chain");
		}
		if (!chain.containsKey(DN)) {
			throw new CCBuilderBaseException(
					"One or more Certificates not present");
		}
		String issuerDN = chain.get(DN).getIssuerDN();
		ArrayList<X509Certificate> aux = new ArrayList<X509Certificate>();
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(chain.get(DN)
							.getCert()));
			aux.add(cert);
		} catch (CertificateException e) {
			throw new CCBuilderBaseException(e.getMessage());
		}

		// This stop test ignores case, while the self-issued tests in buildCompleteCC use exact
		// equality.
		while (!DN.equalsIgnoreCase(issuerDN)) {
			DN = new String(issuerDN);
			if (!chain.containsKey(DN)) {
				throw new CCBuilderBaseException(
						"One or more Certificates not present");
			}
			issuerDN = chain.get(DN).getIssuerDN();
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(chain
								.get(DN).getCert()));
				aux.add(cert);
			} catch (CertificateException e) {
				throw new CCBuilderBaseException("CertificateException: "
						+ e.getMessage(), e);
			}
		}
		return aux;

	}

	/**
	 * Puts the given certificate first and then appends stored issuers found by following its
	 * issuer name. A self-issued input is validated on its own, without consulting the store.
	 */
	public Certificate[] buildCompleteCC(Certificate cert)
			throws CCBuilderBaseException {
		ArrayList<Certificate> aux = new ArrayList<Certificate>();
		X509Certificate xcert = null;
		try {
			if (cert == null) {
				throw new CCBuilderBaseException(
						"IncorrectInputValues: The Certificate received is null");
			}
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			xcert = (X509Certificate) cf
					.generateCertificate(new ByteArrayInputStream(cert
							.getEncoded()));
			// Caso em que o certificado recebido e root
			if (xcert.getSubjectX500Principal().getName()
					.equals(xcert.getIssuerX500Principal().getName())) {
				Certificate[] res = { cert };
				ValidationResponse vr = certChainValidator.validateChain(res);
				if (!vr.isValid()) {
					throw new CCBuilderValidationException("InvalidChain: "
							+ vr.getReason());
				}
				return res;
			}
		} catch (CertificateEncodingException e) {
			throw new CCBuilderBaseException("CertificateEncodingException: "
					+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CCBuilderBaseException("CertificateException: "
					+ e.getMessage(), e);
		} catch (CCValidatorBaseException e) {
			throw new CCBuilderValidationException("CCValidatorBaseException: " + e.getMessage(), e);
		}
		// Reached only for an input that is not self-issued; the output keeps the caller's
		// original Certificate object first.
		aux.add(cert);
		// The lookup starts from the input's issuer, so the input certificate itself does not have
		// to be stored.
		aux.addAll(build(xcert.getIssuerX500Principal().getName()));
		Certificate[] res = new Certificate[aux.size()];
		for (int i = 0; i < aux.size(); i++) {
			res[i] = aux.get(i);
		}

		try {
			// Caso em que o certificado recebido nao e root
			ValidationResponse vr = certChainValidator.validateChain(res);
			if (!vr.isValid()) {
				throw new CCBuilderValidationException("InvalidChain: "
						+ vr.getReason());
			}
			return res;
		} catch (CCValidatorBaseException e) {
			throw new CCBuilderValidationException("CCValidatorBaseException: " + e.getMessage(), e);
		}

	}

	/**
	 * Accepts a partial chain. It checks that each element is issued by the next, reorders the
	 * elements through CertChainUtils.sortCertChain if any link does not match, and then appends
	 * stored issuers after the last element unless that element is self-issued. The output holds
	 * the parsed X509Certificate copies, not the caller's objects.
	 */
	public Certificate[] buildCompleteCC(Certificate[] incChain)
			throws CCBuilderBaseException {
		try {
			if (incChain == null || incChain.length < 1) { // se o array de
															// Certificates ou
															// e null ou esta
															// vazio
				throw new CCBuilderBaseException(
						"IncorrectInputValues: The Certificate chain received is null or empty");
			}
			ArrayList<Certificate> aux = new ArrayList<Certificate>();
			if (incChain[0] == null) { // se o 1o elemento do array de
										// Certificates e null
				throw new CCBuilderBaseException(
						"IncorrectInputValues: The Certificate chain received has null certificates");
			} else {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate[] xIncChain = new X509Certificate[incChain.length];
				xIncChain[0] = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(
								incChain[0].getEncoded()));
				List<X509Certificate> buildList; // ArrayList que contera o
													// caminho de
													// certificacao
				boolean invalidChain = false;
				// Each element is parsed and compared with the one before it: element i-1's issuer
				// must equal element i's subject. For example, [leaf, intermediate], where the
				// leaf's issuer is the intermediate's subject, leaves invalidChain false.
				for (int i = 1; i < incChain.length; i++) { // Guardar os
															// Certificates num
															// array de X509
															// Certificates
					if (incChain[i] == null) { // se algum elemento do array de
												// Certificates e null
						throw new CCBuilderBaseException(
								"IncorrectInputValues: The Certificate chain received has null certificates");
					} else {
						xIncChain[i] = (X509Certificate) cf
								.generateCertificate(new ByteArrayInputStream(
										incChain[i].getEncoded()));
						if (!xIncChain[i - 1].getIssuerX500Principal()
								.getName().equals(xIncChain[i]
										.getSubjectX500Principal().getName())) {
							invalidChain = true; // O caminho de certificacao
													// nao esta correcto
						}
					}
				}

				// The given order is kept only when every consecutive link matched.
				if (invalidChain) { // Ordenar o array de Certificates
					buildList = CertChainUtils.sortCertChain(xIncChain);
					aux.addAll(buildList);
				} else {
					buildList = Arrays.asList(xIncChain);
					aux.addAll(buildList);
				}
				// If the last certificate after ordering is self-issued, the chain is already
				// complete and nothing is taken from the store.
				if (buildList
						.get(buildList.size() - 1)
						.getSubjectX500Principal()
						.getName()
						.equals(buildList.get(buildList.size() - 1)
								.getIssuerX500Principal().getName())) { // Caso
																		// em
																		// que
																		// o
																		// array
																		// recebido
																		// e ROOT
					Certificate[] res = new Certificate[aux.size()];
					for (int i = 0; i < aux.size(); i++) {
						res[i] = aux.get(i);
					}

					ValidationResponse vr = certChainValidator.validateChain(res);
					if (!vr.isValid()) {
						throw new CCBuilderValidationException("InvalidChain: "
								+ vr.getReason());
					}

					return res;
				} else { // O array nao e ROOT
					// Stored certificates are searched from the last given certificate's issuer,
					// so only the missing upper part of the chain must be in the map.
					aux.addAll(build(buildList.get(buildList.size() - 1)
							.getIssuerX500Principal().getName())); // Vai
																	// buscar o
																	// resto dos
																	// Certificates
																	// guardados e
																	// acrescenta-os
																	// ao array
					Certificate[] res = new Certificate[aux.size()];
					for (int i = 0; i < aux.size(); i++) {
						res[i] = aux.get(i);
					}
					ValidationResponse vr = certChainValidator.validateChain(res);
					if (!vr.isValid()) {
						throw new CCBuilderValidationException("InvalidChain: "
								+ vr.getReason());
					}

					return res;
				}

			}
		} catch (CertificateEncodingException e) {
			throw new CCBuilderBaseException("CertificateEncodingException: "
					+ e.getMessage(), e);
		} catch (CertificateException e) {
			throw new CCBuilderBaseException("CertificateException: "
					+ e.getMessage(), e);
		} catch (CCValidatorBaseException e) {
			throw new CCBuilderValidationException("CCValidatorBaseException: " + e.getMessage(), e);
		}
	}

}
