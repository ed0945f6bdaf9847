package com.elreno.components.xadesinterface.services.signer;

import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.responses.VerifierResponse;
import com.elreno.components.xadesinterface.services.VerifierProvider;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Verifies signatures with JAVA
 * 
 * 
 */
public class BasicVerifierProvider implements
		VerifierProvider<VerifierResponse> {

	private Log log = LogFactory.getLog(this.getClass().getName());

	/**
	 * Algorithm to use
	 */
	private final SignAlgorithms algorithm;

	/**
	 * Constructor of the verifier logic.
	 * 
	 * @param algorithm
	 *            Algorithm to use.
	 */
	public BasicVerifierProvider(SignAlgorithms algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 * Implementation of
	 * {@link VerifierProvider#validate(byte[], byte[], PublicKey)} using
	 * {@link Signature}.
	 * 
	 * @param signatureValue
	 *            The signature value to validate
	 * @param toSign
	 *            Data that has to match the signed data
	 * @param publicKey
	 *            Public Key to validate the signature
	 * @return A yes or a no (true or false) according or not to verification
	 *         {@link VerifierResponse}.
	 * @throws XadesVerificationException
	 */
	@Override
	public VerifierResponse validate(byte[] signatureValue, byte[] toSign,
			PublicKey publicKey) throws XadesVerificationException {
		boolean result = false;
                
		try {
			// Each call gets its own Signature object, so no verification state is kept between
			// calls on this provider.
			Signature signature = Signature.getInstance(algorithm
					.getAlgortihm());
			// Signature needs initVerify before update and verify; reordering these calls makes
			// Signature throw.
			signature.initVerify(publicKey);
			signature.update(toSign);
			// A signature that does not match gives false; only setup errors or malformed
			// signature bytes throw.
			result = signature.verify(signatureValue);
		} catch(NoSuchAlgorithmException e) {
                	log.error("Error while verifying signature with "
					+ getAlgorithm().getAlgortihm(), e);			
			throw new XadesVerificationException(
					"Error while verifying signature with key "
							+ getAlgorithm().getAlgortihm(), e);

		} catch (InvalidKeyException e) {
			log.error("Error while verifying signature with "
					+ publicKey, e);
			throw new XadesVerificationException(
					"Error while verifying signature with key "
							+ publicKey, e);
		} catch (SignatureException e2) {
                    // Malformed signature bytes end up here as an exception, not as a false
                    // result, and are not logged.
                    throw new XadesVerificationException(e2.getMessage(), e2);
                }

		// Reached only when verify ran, so result is the real outcome and not the initial false.
		return new VerifierResponse(result);
	}
        
        public SignAlgorithms getAlgorithm() {
            return algorithm;
        }

}
