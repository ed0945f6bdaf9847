package com.elreno.components.ccmanager.impl;

import com.elreno.components.ccmanager.DataBase;

import java.security.cert.X509Certificate;

/**
 * Certificate data base backed by
 * an array of X509Certificates.
 */
public class DataBaseX509Array implements DataBase<X509Certificate[]> {
	/**
	 * Data Base to be used
	 */
	private X509Certificate[] dt;
	
	/**
	 * Creates a new data base from
	 * an array of X509Certificates
	 * @param dtbase  DataBase array to be used
	 */
	public DataBaseX509Array(X509Certificate[] dtbase) {
		// The array is kept by reference and not copied. A null array is accepted here.
		this.dt =dtbase;
	}

	@Override
	public X509Certificate[] getDataBase() {
		
		// Returns the same array that was stored, not a copy.
		return this.dt;
	}
}
