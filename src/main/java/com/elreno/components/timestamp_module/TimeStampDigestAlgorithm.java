/*
 * Pairs each time-stamp digest with the JCA name to hash by and the OID to label the message
 * imprint with; both fields of a constant must name the same hash.
 */
package com.elreno.components.timestamp_module;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;

/**
 * Digest algorithms of a time-stamp request: the JCA digest name and the OID of the message
 * imprint.
 */
public enum TimeStampDigestAlgorithm
{
    /**
     * SHA-1 takes its OID from the OIW arc, while the SHA-2 digests take theirs from the NIST arc.
     */
    SHA1("SHA-1", OIWObjectIdentifiers.idSHA1),
    SHA256("SHA-256", NISTObjectIdentifiers.id_sha256),
    SHA512("SHA-512", NISTObjectIdentifiers.id_sha512);

    private final String algorithmName;
    private final ASN1ObjectIdentifier algorithmIdentifier;

    private TimeStampDigestAlgorithm(String algorithmName, ASN1ObjectIdentifier algorithmIdentifier)
    {
        this.algorithmName = algorithmName;
        this.algorithmIdentifier = algorithmIdentifier;
    }

    public String getAlgorithmName()
    {
        return this.algorithmName;
    }

    public ASN1ObjectIdentifier getAlgorithmIdentifier()
    {
        return this.algorithmIdentifier;
    }
}
