/*
 * Shared settings for the card manager: native library paths for each operating system, PKCS#11
 * configuration texts built from them, signature algorithm and provider names, and a map from hash
 * names to ASN.1 object identifiers.
 */
package com.elreno.components.ccmanager.constants;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

public class Constants {
	public static String WINDOWS_LIB_LOCATION = "C:/Windows/System32/pteidpkcs11.dll";
	public static String LINUX_LIB_LOCATION = "/usr/local/lib/libpteidpkcs11.so";
	public static String MAC_LIB_LOCATION= "/usr/local/lib/pteidpkcs11.dylib";
	
	public static String SIGNATURE_HASH_ALGORITHM = "SHA256";
	/**
	 * Concatenation gives "SHA256withRSA", which works because the hash name is declared and set
	 * first; changing the hash name changes this value too.
	 */
	public static String SIGNATURE_ALGORITHM =SIGNATURE_HASH_ALGORITHM + "with"+"RSA";
	
	public static String WINDOWS_CONFIG = "name = CC\n" +
			"library = "+WINDOWS_LIB_LOCATION;
	
	/**
	 * %1$s is a String.format placeholder for the slot number; the Windows text has no slot line.
	 */
	public static String MAC_CONFIG = "name = CC\n"+"library = "+MAC_LIB_LOCATION+"\nslot = %1$s\n";
	
	public static String LINUX_CONFIG = "name = CC\nlibrary ="+LINUX_LIB_LOCATION+"\n"+"slot = %1$s\n";
	
	public static String CCBUILDER_PROVIDER = "SUN";
	
	public static String SUN_PROVIDER = "SUN";
	
	public static String ARCH_64 = "64";
	public static String ARCH_32 = "32";
	
	/**
	 * Keys use the same spelling as SIGNATURE_HASH_ALGORITHM, so "SHA256" maps to the NIST SHA-256
	 * identifier.
	 */
	public static HashMap<String,ASN1ObjectIdentifier> algToOID = new HashMap<>();
	
	static {
		algToOID.put("SHA1", X509ObjectIdentifiers.id_SHA1);
		algToOID.put("SHA224", NISTObjectIdentifiers.id_sha224);
		algToOID.put("SHA256", NISTObjectIdentifiers.id_sha256);
		algToOID.put("SHA384", NISTObjectIdentifiers.id_sha384);
		algToOID.put("SHA512", NISTObjectIdentifiers.id_sha512);
	}
}
