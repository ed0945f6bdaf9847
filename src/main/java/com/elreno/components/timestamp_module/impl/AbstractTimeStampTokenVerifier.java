package com.elreno.components.timestamp_module.impl;

import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.TimeStampError;
import com.elreno.components.timestamp_module.TimeStampModuleResponse;
import com.elreno.components.timestamp_module.TimeStampTokenVerifier;
import com.elreno.components.timestamp_module.exceptions.TimeStampBaseException;
import com.elreno.components.timestamp_module.exceptions.TimeStampTokenVerificationException;
import com.elreno.components.timestamp_module.utils.TimeStampUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TSPValidationException;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Store;

/**
 * An abstract controller to verify TimeStamp tokens. The trust model must be implemented in subclasses. Check the BaseTimeStampTokenVerifier for a practical
 * example of usage of this class.
 *
 */
public abstract class AbstractTimeStampTokenVerifier implements TimeStampTokenVerifier
{
	/**
	 * Created once in the constructor and reused for every certificate conversion.
	 */
	private CertificateFactory cf;

	/**
	 * Fails at construction when no X509 CertificateFactory is available, rather than on each
	 * verification.
	 */
	public AbstractTimeStampTokenVerifier() throws TimeStampTokenVerificationException
	{
		try
		{
			this.cf = CertificateFactory.getInstance("X509");
		}
		catch (CertificateException e)
		{
			throw new TimeStampTokenVerificationException(
					"CertificateException while getting Signer Certificate chain: " + e.getMessage(), e);
		}

	}

	/**
	 * Verification of the TimeStampToken. Verifies the trust of the certificate chain and the validity of the timestamp.
	 * 
	 * @param token The timestamp token to verify
	 */
	@Override
	public TimeStampModuleResponse verifyTimeStamp(TimeStampToken token) throws TimeStampTokenVerificationException
	{
		// Throws instead of returning an error response when the token carries no certificates, so
		// the TSA has to embed its certificate in the token.
		X509Certificate[] signerChain = getSignerChain(token.getCertificates(), token.getSID());

		// Trust is decided first, so an untrusted chain returns without any signature check.
		TimeStampError trustError = this.verifyTrust(signerChain);
		if (trustError.getErrorCode() != TimeStampError.ErrorCode.NO_ERRORS)
			return new TimeStampModuleResponse(trustError, token);

		try
		{
			SignerInformationVerifier verifier;
			// The signature is checked with the key of signerChain[0], the certificate that the
			// token names as its signer.
			verifier = new SignerInformationVerifier(new DefaultCMSSignatureAlgorithmNameGenerator(),
					new DefaultSignatureAlgorithmIdentifierFinder(), new JcaContentVerifierProviderBuilder().build(signerChain[0]),
					new BcDigestCalculatorProvider());
			token.validate(verifier);
		}
		catch (TSPValidationException e)
		{
			// TSPValidationException is a TSPException, so this catch must stay ahead of the
			// TSPException one; only this case becomes a VALIDATION_FAILED response.
			return new TimeStampModuleResponse(new TimeStampError(TimeStampError.ErrorCode.VALIDATION_FAILED, e.getMessage()),
					token);
		}
		catch (OperatorCreationException e)
		{
			// Operator and TSP failures are thrown with the message only; the cause is not
			// attached.
			throw new TimeStampTokenVerificationException("OperatorCreationException: " + e.getMessage());
		}
		catch (TSPException e)
		{
			throw new TimeStampTokenVerificationException("TSPException: " + e.getMessage());
		}

		return new TimeStampModuleResponse(token);
	}

	/**
	 * Checks the algorithm, then the digest, and only then the full token verification, so a data
	 * mismatch returns WRONG_DIGEST without touching the certificates.
	 */
	@Override
	public TimeStampModuleResponse verifyTimeStamp(byte[] dataToBeSigned, TimeStampDigestAlgorithm tsDigestAlgorithm,
			TimeStampToken token) throws TimeStampTokenVerificationException
	{
		// check if we are comparing timestamp digest algorithms
		if (!token.getTimeStampInfo().getMessageImprintAlgOID().equals(tsDigestAlgorithm.getAlgorithmIdentifier()))
		{
			return new TimeStampModuleResponse(new TimeStampError(TimeStampError.ErrorCode.WRONG_DIGEST,
					"The given algorithm does not match this timestamp token digest algorithm"), token);
		}

		// digest the data and compare against the timestamp
		try
		{
			byte[] digest = TimeStampUtils.digest(dataToBeSigned, tsDigestAlgorithm);
			// Constant-time comparison, so timing does not reveal how many leading bytes match.
			if (!Arrays.constantTimeAreEqual(digest, token.getTimeStampInfo().getMessageImprintDigest()))
			{
				return new TimeStampModuleResponse(
						new TimeStampError(TimeStampError.ErrorCode.WRONG_DIGEST, "The given data does not match this timestamp token"),
						token);
			}
		}
		catch (TimeStampBaseException e)
		{
			throw new TimeStampTokenVerificationException(e.getMessage(), e);
		}

		// now proceed with a regular TimeStampToken verification
		return this.verifyTimeStamp(token);
	}

	/*
	 * Get the certificate chain extracted from the timestamp token
	 */
	private X509Certificate[] getSignerChain(Store certStore, SignerId signer) throws TimeStampTokenVerificationException
	{
		// A null selector returns every certificate in the store; each is re-encoded and parsed
		// into an X509Certificate for the JCA verifier, keeping the store's order but for the
		// signer's certificate, which goes first.
		Collection<?> certs = certStore.getMatches(null);
		if (certs != null && certs.size() >= 1)
		{
			X509CertificateHolder[] holder = new X509CertificateHolder[certs.size()];
			certs.toArray(holder);

			X509Certificate[] signerChain = new X509Certificate[holder.length];

			try
			{
				for (int i = 0; i < holder.length; i++)
				{
					signerChain[i] = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(holder[i].toASN1Structure().getEncoded()));
					if (signer.match(holder[i]))
					{
						X509Certificate first = signerChain[0];
						signerChain[0] = signerChain[i];
						signerChain[i] = first;
					}
				}
			}
			catch (CertificateException e)
			{
				throw new TimeStampTokenVerificationException(
						"CertificateException while getting Signer Certificate chain: " + e.getMessage(), e);
			}
			catch (IOException e)
			{
				throw new TimeStampTokenVerificationException(
						"IOException while getting Signer Certificate chain: " + e.getMessage(), e);
			}

			return signerChain;
		}
		else
		{
			throw new TimeStampTokenVerificationException(
					"The Response does not contain any certificate or the certificate(s) is(are) not of the expected type.");
		}
	}

	/**
	 * Implementation of the trust verifier. Checks if the certificate chain extracted from the TimeStampToken is trusted
	 * 
	 * @param signerChain The certificate chain extracted from the TimeStampToken
	 */
	protected abstract TimeStampError verifyTrust(X509Certificate[] signerChain) throws TimeStampTokenVerificationException;
}
