package com.elreno.component.xadesxl.impl;

import com.elreno.component.xadesx.Xades_X;
import com.elreno.component.xadesxl.Xades_XL;
import com.elreno.components.xadesbes.ElementBuilder;
import com.elreno.components.xadesc.XadesData;
import com.elreno.components.xadesinterface.impl.commons.Namespaces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class Xades_XL_With_Parameters_CRL that extends {@link Xades_XL} and is responsible for
 * generating the XAdES-XL format with CRL revocation values only.
 * 
 */
public class Xades_XL_With_Parameters_CRL<T> extends Xades_XL<T> {

	/**
	 * Parametrized constructor of Xades_XL_With_Parameters_CRL that uses a
	 * previously defined {@link Xades_X} object.
	 * 
	 * @param xadesx
	 *            instance of a previously defined {@link Xades_X}
	 */
	public Xades_XL_With_Parameters_CRL(final Xades_X<T> xadesx) {
		super(xadesx);
	}

	@Override
	public Element XADESRevocationValues(final Document doc, final XadesData data) {

		final Element values = ElementBuilder.newBuilder(doc, Namespaces.XAdES, "RevocationValues")
				.build();
		// The Id suffix is a System.nanoTime() reading, which varies between calls but carries no
		// date.
		values.setAttribute("Id", "RevocationValuesID"
				+ Long.toString(System.nanoTime()));

		// Only the CRL responses from data are written. Any OCSP responses it holds are ignored,
		// so RevocationValues contains a single CRLValues child.
		final Element crls = XADESCrlValues(doc, data.getCrlResponses());

		values.appendChild(crls);
		
		return values;
	}

}
