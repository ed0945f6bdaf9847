package com.elreno.components.ccmanager.util;

import com.elreno.components.ccmanager.exceptions.CCManagerException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Util methods to use on the CC Manager
 */
public class Utils {
	/**
	 *  Method that Creates/formats config file to be used by the CC Library
	 * @param path the library file path
	 * @return the provider configuration referencing the library path.
	 */
	public static  String libraryPathToConfig(String path) {
		// For example, the path "/opt/cc/lib.so" gives "name = CC\nlibrary = /opt/cc/lib.so".
		return "name = CC\n" + "library = " + path;
	}
	/**
	 * Gets the distinct algorithms from Signature Algirthms
	 * @param alg the singature algorithm
	 * @return a array with the algrithms identfier
	 */
	private static String[] getDistinctAlgsFromSignatureAlgorithm(String alg) {
		// The split matches only the lowercase "with", so "SHA256withRSA" gives ["SHA256", "RSA"].
		return alg.split("with");
	}
	/**
	 * Gets te hasg algorithm Identifier from the signature algorithm
	 * @param alg the signature algirithm 
	 * @return	the string with the what hashkind of algorithm is it
	 */
	public static String getHashFromSigAlg(String alg) {
		return getDistinctAlgsFromSignatureAlgorithm(alg)[0];
	}
	
	/**
	 * Gets te algorithm Identifier from the signature algorithm
	 * @param alg the signature algirithm 
	 * @return	the string with the what algorithm is it
	 */
	public static String getAlgFromSigAlg(String alg) {
		// If the name has no "with", the split yields a single element and index 1 throws
		// ArrayIndexOutOfBoundsException.
		return getDistinctAlgsFromSignatureAlgorithm(alg)[1];
	}
	
	/**
	 * Method to digest information using algorithm
	 * @param hashAlg the algorithm
	 * @param toDigest the information to digest
	 * @return the array of bytes with digest, if digest algorithm is 'NONE' it will return the method with null
	 * @throws CCManagerException
	 */
	public static byte[] digest(String hashAlg, byte[] toDigest) throws CCManagerException {

		// "NONE" is matched case-insensitively and gives null, so callers must check for NONE
		// before using the result.
		if(!hashAlg.toUpperCase().equals("NONE")) {
	        MessageDigest md; 
			try {
				md = MessageDigest.getInstance(hashAlg);
				return md.digest(toDigest);
			} catch (NoSuchAlgorithmException e) {
				throw new CCManagerException(e.getMessage(),e);
			}
		}else {
			return null;
		}
	}
}
