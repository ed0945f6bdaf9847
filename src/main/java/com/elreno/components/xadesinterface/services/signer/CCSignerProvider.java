package com.elreno.components.xadesinterface.services.signer;

import com.elreno.components.ccmanager.CCManager;
import com.elreno.components.ccmanager.exceptions.CCManagerException;
import com.elreno.components.xadesinterface.exceptions.XadesException;
import com.elreno.components.xadesinterface.services.SignerProvider;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * CC implementation of the SignerProvider interface
 * 
 * 
 */
public class CCSignerProvider implements SignerProvider {
	CCManager ccm = null;

	/**
	 * Creates a CCSignerProvider, using a CC manager
	 * 
	 * 
	 * @param cc
	 *            The CC manager used to sign
	 */
	public CCSignerProvider(CCManager cc) {
            this.ccm = cc;
	}

	/**
	 * Generates CMS Signature of the provided bytes through the CC manager
	 * 
	 * @param dataToSign
	 *            Data that will be signed
	 * @param alias
	 *            Alias of the certificate
	 * @return CMS Signature of the provided data
	 * @throws XadesException
	 *             Any error while generating the signature
	 */
	@Override
	public byte[] sign(byte[] dataToSign, String alias) throws XadesException {
		try {
			// Manager errors are rewrapped as XadesException, keeping the original message and
			// cause.
			return ccm.sign(dataToSign, alias);
		} catch (CCManagerException e) {
			throw new XadesException(e.getMessage(), e);
		}
	}

	/**
	 * Generates certificate chain of the provided alias certificate
	 * 
	 * @param alias
	 *            Alias of the certificate
	 * @return Certificate chain of the provided alias certificate
	 * @throws XadesException
	 */
	@Override
	public X509Certificate[] retrieveCertChain(String alias)
			throws XadesException {

            Certificate[] certList;
            try {
                certList = ccm.getCompleteCertificateChain(alias);

            } catch (CCManagerException e) {
                throw new XadesException(e.getMessage(), e);
            }
		return certListToX509CertList(certList);
	}


	/**
	 * Method used to convert a Certificate[] into a X509Certificate[]
	 * 
	 * @param ct
	 *            Chain
	 * @return Chain of X509Certificate
	 */
	private X509Certificate[] certListToX509CertList(Certificate[] ct) throws XadesException {
		CertificateFactory fact;
                try {
                    // Every Java platform must support X.509, so this failure path is not expected
                    // in practice.
                    fact = CertificateFactory.getInstance("X.509");
                } catch (CertificateException e1) {
                    throw new XadesException(e1.getMessage(), e1);
                }
		// The output has the same length and order as the manager's chain; an empty chain gives an
		// empty array.
		X509Certificate[] cx = new X509Certificate[ct.length];
		for (int i = 0; i < cx.length; i++) {
                    try {
                        // Each certificate is re-parsed from its encoded form, so every element is
                        // an X509Certificate from the platform factory whatever class the manager
                        // returned.
                        X509Certificate tmp = (X509Certificate) fact
                                    .generateCertificate(new ByteArrayInputStream(
                                                    ct[i].getEncoded()));
                        cx[i] = tmp;
                    } catch (CertificateEncodingException e) {
                        // One certificate that fails to encode or parse aborts the whole
                        // conversion; no partial chain is returned.
                        throw new XadesException(e.getMessage(), e);
                    } catch (CertificateException e) {
                        throw new XadesException(e.getMessage(), e);
                    }
			
		}

		return cx;
	}

}
