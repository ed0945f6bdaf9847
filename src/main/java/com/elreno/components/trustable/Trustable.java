package com.elreno.components.trustable;

import java.security.cert.X509Certificate;

import com.elreno.components.trustable.exceptions.TrustableBaseException;

/**
 * A caller-supplied trust decision on a certificate chain (the certificate first, then its
 * issuers).
 */
public interface Trustable {

	/**
	 * @throws TrustableBaseException when no decision could be made; an untrusted chain is a
	 * TrustableResponse that is not trusted.
	 */
	TrustableResponse isTrusted(X509Certificate[] chain) throws TrustableBaseException;

}
