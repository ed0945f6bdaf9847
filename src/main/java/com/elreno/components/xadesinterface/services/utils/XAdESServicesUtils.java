/*
 * Copies a Certificate array into an X509Certificate array of equal length and order by casting
 * each entry.
 */
package com.elreno.components.xadesinterface.services.utils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class XAdESServicesUtils {

    public static X509Certificate[] toX509(Certificate[] list){
        X509Certificate[] x509Certs = new X509Certificate[list.length];
        for(int i=0;i<list.length;i++){
            // Any entry that is not an X.509 certificate throws ClassCastException.
            x509Certs[i]=(X509Certificate)list[i];
        }
        return x509Certs;
    }

}
