/*
 * Stand-in for the CCC's signing of a citizen's file (not part of the product), built only from
 * the client's own public calls, as SignDocument joins them: signs the named file under the data
 * key "teste1.txt.iRoles" with the citizen's attributes, has the DSS stand-in counter-sign it to
 * XAdES-A and writes the .ccc zip (META-INF/iRolesXAdESA.xml beside the file). Run from the
 * project root, with the SCCC stand-in running and -Dsccc.url set: stubs.SignFile FILE [ZIP NAME].
 */
package stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;

import com.elreno.components.hsminterface.impl.pkcs12.PKCS12HsmManagerImpl;
import com.elreno.components.xadesbes.Algorithms;
import com.elreno.components.xadesbes.utils.XadesUtils;
import com.elreno.components.xadesinterface.impl.commons.HashAlgorithms;
import com.elreno.components.xadesinterface.impl.commons.SignAlgorithms;
import com.elreno.components.xadesinterface.impl.parameters.Signer_Parameters;
import com.elreno.components.xadesinterface.services.signer.HSMSignerProvider;
import com.elreno.projects.ccc.xadesclient.DataToSign;
import com.elreno.projects.ccc.xadesclient.XAdESBESRoles;
import com.elreno.projects.ccc.xadesclient.XAdES_Client_CCC_DSS;
import com.elreno.projects.ccc.xadesclient.main.SignDocument;

public class SignFile {

	public static void main(String[] args) throws Exception {
		File file = new File(args[0]);
		String zipName = args.length > 1 ? args[1] : file.getName();
		Security.addProvider(new BouncyCastleProvider());
		PKCS12HsmManagerImpl hsm = SignDocument.getHsm();
		XAdES_Client_CCC_DSS client = new XAdES_Client_CCC_DSS(new XAdESBESRoles(new HSMSignerProvider(hsm),
				new Algorithms(SignAlgorithms.SHA1RSA, "http://www.w3.org/2001/10/xml-exc-c14n#WithComments", HashAlgorithms.SHA256, null)),
				SignDocument.getDSService());
		Map<String, byte[]> docsToSign = new HashMap<>();
		docsToSign.put("teste1.txt.iRoles", Files.readAllBytes(file.toPath()));
		Document bes = client.sign(new Signer_Parameters<>(new DataToSign(docsToSign, SignDocument.getAttributes()), hsm.getAlias()[0]));
		Document xadesA = client.counterSign(bes, 5);
		// the XAdES as save() writes it; open() would join its lines, and the base64 text they break
		SignDocument.saveToZip(zipName, file.getPath(), XadesUtils.xmlString(xadesA).getBytes(StandardCharsets.UTF_8));
		System.out.println("Wrote " + zipName + ".ccc");
	}
}
