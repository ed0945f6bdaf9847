package com.elreno.component.xadesxl.impl;

import com.elreno.component.xadesx.Xades_X;
import com.elreno.component.xadesxl.Xades_XL;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class Xades_XL_With_Parameters that extends {@link Xades_XL} 
 * and is responsible for generating the XAdES-XL format.
 */
public class Xades_XL_With_Parameters<T> extends Xades_XL<T> {

	/**
	 * Parametrized constructor of Xades_XL_With_Parameters that uses a previously
	 * defined {@link Xades_X} object.
	 * 
	 * @param xadesx
	 *            instance of a previously defined {@link Xades_X}
	 */
	public Xades_XL_With_Parameters(final Xades_X<T> xadesx) {
		// Wraps an existing Xades_X so this form can emit both CRL and OCSP revocation values.
		super(xadesx);
	}

	@Override
	public Element XADESRevocationValues(Document doc, XadesData data) {

		final Element values = ElementBuilder.newBuilder(doc, Namespaces.XAdES, "RevocationValues")
				.build();
		// The suffix comes from System.nanoTime(), a relative counter rather than a clock time, so
		// it only makes the Id vary from call to call.
		values.setAttribute("Id", "RevocationValuesID"
				+ Long.toString(System.nanoTime()));

		// CRL values are appended before OCSP values because the XAdES schema orders CRLValues
		// ahead of OCSPValues inside RevocationValues.
		final Element crls = XADESCrlValues(doc, data.getCrlResponses());

		values.appendChild(crls);

		final Element ocsps = XADESOcspValues(doc, data.getOcspResponses());

		values.appendChild(ocsps);

		return values;
	}

}
