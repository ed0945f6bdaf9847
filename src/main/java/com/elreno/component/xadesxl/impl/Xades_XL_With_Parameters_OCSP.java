package com.elreno.component.xadesxl.impl;

import com.elreno.component.xadesx.Xades_X;
import com.elreno.component.xadesxl.Xades_XL;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class Xades_XL_With_Parameters_OCSP that extends {@link Xades_XL} and is responsible for
 * generating the XAdES-XL format with OCSP revocation values only.
 * 
 */
public class Xades_XL_With_Parameters_OCSP<T> extends Xades_XL<T> {

	/**
	 * Parametrized constructor of Xades_XL_With_Parameters_OCSP that uses a
	 * previously defined {@link Xades_X} object.
	 * 
	 * @param xadesx
	 *            instance of a previously defined {@link Xades_X}
	 */
	public Xades_XL_With_Parameters_OCSP(final Xades_X<T> xadesx) {
		super(xadesx);
	}

	@Override
	public Element XADESRevocationValues(final Document doc, final XadesData data) {

		final Element values = ElementBuilder.newBuilder(doc, Namespaces.XAdES, "RevocationValues")
				.build();
		// The suffix is taken from System.nanoTime(), so the Id changes per call and does not
		// encode a time of day.
		values.setAttribute("Id", "RevocationValuesID"
				+ Long.toString(System.nanoTime()));

		// Only OCSP responses are written and CRL responses in data are dropped, leaving
		// OCSPValues as the sole child here.
		final Element ocsps = XADESOcspValues(doc, data.getOcspResponses());

		values.appendChild(ocsps);
		
		return values;
	}

}
