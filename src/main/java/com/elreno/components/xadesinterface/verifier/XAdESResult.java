/*
 * Collects a XAdES signature's overall outcome together with its certificate, counter-signature,
 * timestamp and revocation sub-results. Each add method stores the sub-result and folds its
 * outcome into this one, so one failed child makes the whole signature fail. updateCertResult
 * merges later findings into certificate entries that were already added.
 */
package com.elreno.components.xadesinterface.verifier;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>Class used to represent the result of the validation of a XAdES signature.</p>
 */
public class XAdESResult extends SignatureResult<XAdESInfo> {
	
	private final List<CertificateResult> certificates;
	private final List<XMLDSigResult> cSignatures;
	private final List<BasicResult> timestamps;
	private final List<RevocationResult> revocations;
	
	public XAdESResult (XAdESInfo xadesInfo) {
		super(xadesInfo);
		this.certificates  = new ArrayList<CertificateResult>();
		this.cSignatures = new ArrayList<XMLDSigResult>();
		this.timestamps = new ArrayList<BasicResult>();
		this.revocations = new ArrayList<RevocationResult>();
	}
	
	public void addCertResult (CertificateResult result) {
		this.certificates.add(result);		
		setResult(isResult() && result.isResult());
	}
	
	public void updateCertResult (CertificateResult result) {
		
		for (CertificateResult toUpdate : this.certificates) {
			
			// Matching uses CertificateInfo.equals, which compares the DN only. Every entry with
			// that DN is updated; if none matches, the argument is dropped and the outcome is left
			// as it was.
			if (toUpdate.info().equals(result.info())) {
				// toUpdate's own outcome changes only through these reasons, not through
				// result.isResult().
				toUpdate.addAll(result.reasons());
				setResult(isResult() && result.isResult());
				
				// The first known revocation type is kept; a later result fills the type only when
				// it is still null.
				if (toUpdate.info().getRevocationValidationType() == null) {
					toUpdate.info().setRevocationValidationType(result.info().getRevocationValidationType());
				}
			}
		}
		
		
	}
	
	public void addCSignatureResult (XMLDSigResult result) {
		this.cSignatures.add(result);
		setResult(isResult() && result.isResult());
	}
	
	public void addTimestampResult (BasicResult result) {
		this.timestamps.add(result);
		setResult(isResult() && result.isResult());
	}
	
	public void addRevocationResult (RevocationResult result) {
		this.revocations.add(result);
		setResult(isResult() && result.isResult());
	}
	
	public List<CertificateResult> certificatesResults() {
		return this.certificates;
	}
	
	public List<XMLDSigResult> cSignaturesResults() {
		return this.cSignatures;
	}
	
	public List<BasicResult> timestampsResults() {
		return this.timestamps;
	}
	
	public List<RevocationResult> revocationsResults() {
		return this.revocations;
	}
}
