package testsupport;

import com.elreno.component.xadesx.verifier.XAdESXVerifier;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.crlmodule.impl.OfflineCRLVerifier;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.impl.BaseTimeStampTokenVerifier;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesc.verifier.XAdESCVerfier;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.timestamp.OfflineTimeStampVerifier;
import com.elreno.components.xadesinterface.services.timestamp.TimeStampModuleService;
import com.elreno.components.xadesinterface.services.verifier.CertificatesCRLAndOCSPVerifier;
import com.elreno.components.xadesinterface.services.verifier.OfflineCertificatesVerifier;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import stubs.DssService;

/**
 * The services the T to A levels take, over the stand-ins, and the verifier chain above a BES
 * verifier, joined as validateDocument joins them.
 */
public final class Levels {

	private Levels() {
	}

	public static TimeStampModuleService timeStamps(Hosts hosts) throws Exception {
		return DssService.timeStamps(hosts.pki, hosts.http);
	}

	public static CertificatesCRLAndOCSPVerifier revocation(Hosts hosts) throws Exception {
		// Only the HTTP client is passed on; CRL and OCSP addresses come from the certificates,
		// not from the PKI.
		return DssService.revocation(hosts.http);
	}

	public static XAdESTVerifier tVerifier(XAdESBESVerifier<Verifier_Parameters, XAdESResult> bes) throws Exception {
		// The time-stamp check uses SHA-256 digests and a BaseTimeStampTokenVerifier, with no
		// network access.
		return new XAdESTVerifier(bes, new OfflineTimeStampVerifier(new BaseTimeStampTokenVerifier(), TimeStampDigestAlgorithm.SHA256, 60000L));
	}

	public static XAdESXLVerifier xlVerifier(XAdESCVerfier c) throws Exception {
		// Order of wrapping: the C verifier inside the X verifier, and the X verifier inside the
		// XL verifier, which checks chains, OCSP responses and CRLs offline.
		return new XAdESXLVerifier(new XAdESXVerifier(c), new OfflineCertificatesVerifier(new BaseCertChainValidator(),
				new OfflineOCSPResponseVerifier(), new OfflineCRLVerifier()));
	}
}
