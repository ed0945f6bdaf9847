/*
 * XAdES-C verifier that only chooses which slices of the certificate array go to CRL and which go
 * to OCSP checking.
 */
package com.elreno.projects.xadesccc.verifier;

import com.elreno.components.xadesc.verifier.impl.XAdESCBasicVerifier;
import com.elreno.components.xadest.verifier.XAdESTVerifier;

import java.security.cert.X509Certificate;
import java.util.Arrays;

public class BasicXAdESCVerifier extends XAdESCBasicVerifier{

    public BasicXAdESCVerifier(XAdESTVerifier xadesTVerifer) {
        super(xadesTVerifer);
    }
    
    /**
     * With five certificates this returns indices 2 and 3; with three it returns an empty array,
     * and with fewer copyOfRange throws IllegalArgumentException.
     */
    @Override
    public X509Certificate[] arrayForCRL(X509Certificate[] x509Certificates){
        // Certificates from index 2, leaving out the last one
        return Arrays.copyOfRange(x509Certificates, 2, x509Certificates.length - 1);
    }
    
    /**
     * Arrays shorter than three are padded with null up to length three; longer ones are cut to
     * three.
     */
    @Override
    public X509Certificate[] arrayForOCSP(X509Certificate[] x509Certificates){
        // The first three certificates
        return Arrays.copyOfRange(x509Certificates, 0, 3);
    }
}
