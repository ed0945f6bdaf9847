/*
 * Contract for the certificate checks used by the XAdES-XL verifier: a chain check at a given date
 * yielding T items, and a revocation check over OCSP and CRL data yielding R items.
 */
package com.elreno.component.xadesxl.verifier.services;

import com.elreno.component.xadesxl.verifier.RevocationData;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

public interface CertificatesVerifier<T, R> {
	public List<T> verifyChainOf(final X509Certificate[] certificates, final Date date) throws XadesVerificationException;
	public List<R> verifyRevocationInfoFor(final X509Certificate[] certificates, List<RevocationData> ocspData, List<RevocationData> crlData) throws XadesVerificationException;
}
