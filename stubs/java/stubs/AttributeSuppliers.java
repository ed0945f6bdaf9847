/*
 * Stand-in for the attribute suppliers behind the SCCC (not part of the product): reads the
 * suppliers and the citizens' attributes from a small data file (stubs/data/suppliers.properties,
 * with each supplier's signing key in the test PKI and its bitmap image) and answers them signed,
 * as the attribute services (ASService, ACService) and the DSS's AttributesRetrieverManager do.
 */
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.datatype.DatatypeFactory;

import com.elreno.project.ccc.attribute.validator.exceptions.SignedAttributesValidatorException;
import com.elreno.project.ccc.dao.repository.AttributeSupplierRepository;
import com.elreno.project.ccc.psaconnector.AttributesRetrieverManager;
import com.elreno.project.ccc.psaconnector.exceptions.AttributesRetrieverManagerException;
import com.elreno.project.ccc.psaconnector.exceptions.InactiveAttributeSuppliersException;

import pt.nortenex.ccc.commons.messages.attribute.AttributeSupplierType;
import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.nortenex.ccc.commons.messages.attribute.MainAttributeType;
import pt.nortenex.ccc.commons.messages.attribute.PersonalDataType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeRequestType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributeResponseType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.AttributesType;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.ResponseResult;
import pt.nortenex.ccc.sccc.messages.attributeclientservice.SignedAttributesType;

public class AttributeSuppliers implements AttributesRetrieverManager, AttributeSupplierRepository {

	private final Pki pki;
	private final File dir;
	private final Properties data = new Properties();

	public AttributeSuppliers(Pki pki, File dir) throws IOException {
		this.pki = pki;
		this.dir = dir;
		try (InputStream in = new FileInputStream(new File(dir, "suppliers.properties"))) {
			data.load(in);
		}
	}

	public List<AttributeSupplierType> suppliers() {
		List<AttributeSupplierType> suppliers = new ArrayList<>();
		for (String id : data.getProperty("suppliers").split(",")) {
			AttributeSupplierType supplier = new AttributeSupplierType();
			supplier.setId(id.trim());
			suppliers.add(supplier);
		}
		return suppliers;
	}

	/** The supplier's answer for the citizen: "200" with the signed attribute, or "404". */
	public AttributesType answer(AttributeSupplierType supplier, PersonalDataType citizen) throws Exception {
		AttributesType answer = new AttributesType();
		answer.setATTRSupplier(supplier);
		answer.setResponseResult(new ResponseResult());
		String description = data.getProperty("citizen." + citizen.getNIC() + "." + supplier.getId());
		String key = data.getProperty(supplier.getId() + ".key");
		if (description == null || key == null) {
			answer.getResponseResult().setResultCode("404");
			return answer;
		}
		MainAttributeType main = new MainAttributeType();
		main.setAttributeID(supplier.getId() + "-" + citizen.getNIC());
		main.setDescription(description);
		PersonalDataType holder = new PersonalDataType();
		holder.setName(data.getProperty("citizen." + citizen.getNIC() + ".name"));
		holder.setNIC(citizen.getNIC());
		AttributeType attribute = new AttributeType();
		attribute.setAttributeSupplier(supplier);
		attribute.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar(data.getProperty("date")));
		attribute.setValidity(DatatypeFactory.newInstance().newXMLGregorianCalendar(data.getProperty("validity")));
		attribute.setPersonalData(holder);
		attribute.setMainAttribute(main);
		answer.setSignedAttributes(new SignedAttributesType());
		answer.getSignedAttributes().getSignatureAttribute().add(SignedAttributes.sign(attribute, pki.key(key), pki.certificate(key)));
		answer.getResponseResult().setResultCode("200");
		return answer;
	}

	/** The answers of the request's suppliers, under its process id. */
	public AttributeResponseType answers(AttributeRequestType request, PersonalDataType citizen) throws Exception {
		AttributeResponseType response = new AttributeResponseType();
		response.setProcessId(request.getProcessId());
		for (AttributeSupplierType supplier : request.getAttributeSuppliers().getAttributeSupplier()) {
			response.getAttributeResponseValues().add(answer(supplier, citizen));
		}
		return response;
	}

	@Override
	public AttributeResponseType retrieveAttributes(AttributeRequestType request, PersonalDataType citizen)
			throws AttributesRetrieverManagerException, SignedAttributesValidatorException, InactiveAttributeSuppliersException {
		for (AttributeSupplierType supplier : request.getAttributeSuppliers().getAttributeSupplier()) {
			if (!suppliers().contains(supplier)) {
				throw new InactiveAttributeSuppliersException("Attribute supplier not active: " + supplier.getId());
			}
		}
		try {
			return answers(request, citizen);
		} catch (Exception e) {
			throw new AttributesRetrieverManagerException(e.getMessage(), e);
		}
	}

	@Override
	public byte[] findSupplierImageByUriId(String supplierId) {
		try {
			return Files.readAllBytes(new File(dir, data.getProperty(supplierId + ".image")).toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
