/*
 * Reads X.509 certificates from the configured file paths and maps each certificate's subject name
 * to a CCNode holding its subject name, issuer name and encoded bytes. setFiles must be called
 * before getInstance, since the loop reads the list directly.
 */
package com.elreno.components.ccbuilder;

import com.elreno.components.ccbuilder.exceptions.CCBuilderBaseException;
import com.elreno.components.ccbuilder.impl.CCNode;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCNodeListFactory {
	
	private List<String> files;
	
	public CCNodeListFactory() {
		
	}
	
	/**
	 * Keys are subject names, so when two files share a subject the later file's node replaces the
	 * earlier one; an empty list gives an empty map.
	 */
	public Map<String, CCNode> getInstance() throws CCBuilderBaseException {
		final HashMap<String, CCNode> map = new HashMap<String, CCNode>();
		try {
			for(final String file : files) {
				final CertificateFactory cf = CertificateFactory.getInstance("X.509");
				final X509Certificate cert = (X509Certificate) cf.generateCertificate(new FileInputStream(file));
				
				map.put(cert.getSubjectX500Principal().getName(), new CCNode(cert.getSubjectX500Principal().getName(), cert.getIssuerX500Principal().getName(), cert.getEncoded()));
			}
			return map;
		} catch(final CertificateException e) {
			// Certificate and file errors are wrapped in CCBuilderBaseException with the original
			// type name prefixed to the message, keeping the cause.
			throw new CCBuilderBaseException("CertificateException: " + e.getMessage(), e);
		} catch(final FileNotFoundException e) {
			throw new CCBuilderBaseException("FileNotFoundException: " + e.getMessage(), e);
		}
	}

	public List<String> getFiles() {
		return files;
	}

	public void setFiles(List<String> files) {
		this.files = files;
	}
}
