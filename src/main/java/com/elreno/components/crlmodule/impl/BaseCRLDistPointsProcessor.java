/*
 * Finds and downloads a certificate's CRL from the URIs in its CRL distribution points or freshest
 * CRL extension. retrieveCRL first checks that the retriever map is non-empty, then decodes the
 * extension into a CRLDistPoint. It walks every distribution point and general name in order,
 * hands each URI name to the retriever registered for its scheme, and parses the first bytes
 * returned as a CRL. hasCRL looks only at non-critical extensions, so an extension marked critical
 * counts as absent.
 */
package com.elreno.components.crlmodule.impl;

import com.elreno.components.crlmodule.CRLDistPointsProcessor;
import com.elreno.components.crlmodule.CRLRetriever;
import com.elreno.components.crlmodule.exceptions.CRLBaseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Set;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extension;

public class BaseCRLDistPointsProcessor implements CRLDistPointsProcessor {
	
	/**
	 * Keyed by the value of URI.getScheme, so a URI whose scheme is http uses the entry under
	 * "http"; a URI whose scheme has no entry is passed over.
	 */
	private HashMap<String,CRLRetriever> retrievers;
	
	public BaseCRLDistPointsProcessor(HashMap<String,CRLRetriever> retrievers) {
		this.retrievers = retrievers;
	}
	
	public BaseCRLDistPointsProcessor() {
	}

	public HashMap<String, CRLRetriever> getRetrievers() {
		return retrievers;
	}

	public void setRetrievers(HashMap<String, CRLRetriever> retrievers) {
		this.retrievers = retrievers;
	}

	@Override
	public CRL retrieveCRL(Certificate certificate, String cRLType) throws CRLBaseException {
		
		if(retrievers == null || retrievers.isEmpty())
			throw new CRLBaseException("The retriever map is null or is empty");
		
		CRLDistPoint crldp = retrieveCRLDistPoints(certificate, cRLType);
		
		DistributionPoint[] dps = crldp.getDistributionPoints();
		
		return retrieve(dps);
	}

	@Override
	public boolean hasCRL(Certificate certificate, String cRLType) throws CRLBaseException {
		
		CertificateFactory cf;
		try {
			cf = CertificateFactory.getInstance("X509");
			X509Certificate xcert = (X509Certificate) cf.generateCertificate(
				new ByteArrayInputStream(certificate.getEncoded()));
			// getNonCriticalExtensionOIDs returns null when the certificate has no extensions at
			// all, which is why null is checked separately.
			Set<String> oids = xcert.getNonCriticalExtensionOIDs();
			if (oids == null) {
				return false;
			}
			return oids.contains(cRLType);
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
	}
	
	private CRL retrieve(DistributionPoint[] dps) throws CRLBaseException {
			
		if (dps == null || dps.length < 1)
			throw new CRLBaseException("CRLDistPoint has no Distribution Points");
		
		
		CertificateFactory cf;
		try {
			cf = CertificateFactory.getInstance("X509");

			for (DistributionPoint dp : dps) {
				GeneralName[] gns = GeneralNames.getInstance(dp.getDistributionPoint().getName()).getNames();
				
				if (gns == null || gns.length < 1) 
					throw new CRLBaseException("The Distribution Points has no General Names.");				
				
				for (GeneralName gn : gns) {
					// Tag 6 is the uniformResourceIdentifier choice of GeneralName; directory
					// names and other forms are ignored.
					if (gn.getTagNo() == 6) {
						URI uri = new URI(gn.getName().toString());
						// The first URI with a registered scheme decides the outcome: returned
						// bytes are parsed and returned, and null data throws instead of trying
						// later URIs.
						if (retrievers.containsKey(uri.getScheme())) {
							byte[] cRLData = retrievers.get(uri.getScheme()).retrieveCRL(gn);
							if (cRLData == null) {
								throw new CRLBaseException("Error retrieving CRL data from the URI: " 
										+ gn.getName().toString());
							} else {
								return cf.generateCRL(new ByteArrayInputStream(cRLData));
							}
						} 
					}
				}
			}
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		} catch (URISyntaxException e) {
			throw new CRLBaseException("URISyntaxException: " + e.getMessage(), e);
		} catch (CRLException e) {
			throw new CRLBaseException("CRLException: " + e.getMessage(), e);
		}	
		
		// Reached when no general name was a URI whose scheme had a registered retriever.
		throw new CRLBaseException("CRLNotFound: " 
				+ "It was not possible to retrieve a CRL using any of the URI CRL Retrievers instantiated");
	}
	
	private CRLDistPoint retrieveCRLDistPoints(Certificate certificate, String cRLType) throws CRLBaseException {
		
		// Only the distribution points and freshest CRL OIDs are accepted, and the chosen one must
		// be present as a non-critical extension.
		if(X509Extension.cRLDistributionPoints.getId().equals(cRLType)) {
			if(!hasCRL(certificate, cRLType))
				throw new CRLBaseException("IncorrectInputValues: The given certificate has no Distribution Points for the given CRL Type");

		} else if(X509Extension.freshestCRL.getId().equals(cRLType)) {
			if(!hasCRL(certificate, cRLType))
				throw new CRLBaseException("IncorrectInputValues: The given certificate has no Distribution Points for the given CRL Type");
		} else {
			throw new CRLBaseException("IncorrectInputValues: Unnexpected CRL Type");
		}
			
		CRLDistPoint crldp = null;
		CertificateFactory cf;		
		try {
			cf = CertificateFactory.getInstance("X509");
			X509Certificate xcert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certificate.getEncoded()));
			// hasCRL has already confirmed the extension, so getExtensionValue returns bytes
			// rather than null here.
			crldp = CRLDistPoint.getInstance(getCRLExtensionValue(xcert.getExtensionValue(cRLType)));
		} catch (CertificateException e) {
			throw new CRLBaseException("CertificateException: " + e.getMessage(), e);
		}
		if (crldp == null) 
			throw new CRLBaseException("There was a problem retrieving the distribution points");
		
		return crldp;
	}

	
	/**
	 * getExtensionValue yields the extension value wrapped in a DER OCTET STRING; the first read
	 * unwraps it and the second parses the enclosed structure.
	 */
	private ASN1Primitive getCRLExtensionValue(byte[] extensionValueOid) throws CRLBaseException {
		try {
			ASN1InputStream aIn = new ASN1InputStream(extensionValueOid);
			DEROctetString octs = (DEROctetString) aIn.readObject();
			aIn = new ASN1InputStream(new ByteArrayInputStream(octs.getOctets()));
			return aIn.readObject();
		} catch (IOException e) {
			throw new CRLBaseException("IOException: " + e.getMessage(), e);
		} 
	}
}
