package testsupport;

import java.net.URI;
import java.util.HashMap;

import com.elreno.component.xadesx.verifier.XAdESXVerifier;
import com.elreno.component.xadesxl.verifier.XAdESXLVerifier;
import com.elreno.components.ccbuilder.impl.BaseCertChainValidator;
import com.elreno.components.crlmodule.CRLRetriever;
import com.elreno.components.crlmodule.impl.BaseCRLChecker;
import com.elreno.components.crlmodule.impl.BaseCRLDistPointsProcessor;
import com.elreno.components.crlmodule.impl.BaseCRLVerifier;
import com.elreno.components.crlmodule.impl.HTTPCRLRetriever;
import com.elreno.components.crlmodule.impl.OfflineCRLVerifier;
import com.elreno.components.ocspclient.impl.BaseOCSPChecker;
import com.elreno.components.ocspclient.impl.HTTPOCSPRequester;
import com.elreno.components.ocspclient.impl.NonceUnsignedOCSPRequestBuilder;
import com.elreno.components.ocspclient.impl.OfflineOCSPResponseVerifier;
import com.elreno.components.timestamp_module.TimeStampDigestAlgorithm;
import com.elreno.components.timestamp_module.impl.BaseTimeStampGenerator;
import com.elreno.components.timestamp_module.impl.BaseTimeStampResponseVerifier;
import com.elreno.components.timestamp_module.impl.BaseTimeStampTokenVerifier;
import com.elreno.components.timestamp_module.impl.HTTPTimeStampRequester;
import com.elreno.components.timestamp_module.impl.NonceTimeStampRequestBuilder;
import com.elreno.components.xadesbes.verifier.XAdESBESVerifier;
import com.elreno.components.xadesc.verifier.XAdESCVerfier;
import com.elreno.components.xadesinterface.impl.parameters.Verifier_Parameters;
import com.elreno.components.xadesinterface.services.timestamp.OfflineTimeStampVerifier;
import com.elreno.components.xadesinterface.services.timestamp.TimeStampModuleService;
import com.elreno.components.xadesinterface.services.verifier.CertificatesCRLAndOCSPVerifier;
import com.elreno.components.xadesinterface.services.verifier.OfflineCertificatesVerifier;
import com.elreno.components.xadesinterface.verifier.XAdESResult;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

/**
 * The services the T to A levels take, over the stand-ins, and the verifier chain above a BES
 * verifier, joined as validateDocument joins them.
 */
public final class Levels {

	private Levels() {
	}

	public static TimeStampModuleService timeStamps(Hosts hosts) throws Exception {
		return new TimeStampModuleService(new BaseTimeStampGenerator(new NonceTimeStampRequestBuilder(true, true),
				new HTTPTimeStampRequester(hosts.http, URI.create(hosts.pki.tsaUrl())), new BaseTimeStampResponseVerifier()),
				TimeStampDigestAlgorithm.SHA256);
	}

	public static CertificatesCRLAndOCSPVerifier revocation(Hosts hosts) throws Exception {
		HashMap<String, CRLRetriever> retrievers = new HashMap<>();
		retrievers.put("http", new HTTPCRLRetriever(hosts.http));
		return new CertificatesCRLAndOCSPVerifier(
				new BaseCRLChecker(new BaseCRLDistPointsProcessor(retrievers), new BaseCRLVerifier()),
				new BaseOCSPChecker(new NonceUnsignedOCSPRequestBuilder(true), new OfflineOCSPResponseVerifier(),
						new HTTPOCSPRequester(hosts.http)));
	}

	public static XAdESTVerifier tVerifier(XAdESBESVerifier<Verifier_Parameters, XAdESResult> bes) throws Exception {
		return new XAdESTVerifier(bes, new OfflineTimeStampVerifier(new BaseTimeStampTokenVerifier(), TimeStampDigestAlgorithm.SHA256, 60000L));
	}

	public static XAdESXLVerifier xlVerifier(XAdESCVerfier c) throws Exception {
		return new XAdESXLVerifier(new XAdESXVerifier(c), new OfflineCertificatesVerifier(new BaseCertChainValidator(),
				new OfflineOCSPResponseVerifier(), new OfflineCRLVerifier()));
	}
}
