package com.elreno.components.xadesinterface.services.data;

import com.elreno.components.xadesbes.verifier.services.DataProvider;
import com.elreno.components.xadesinterface.exceptions.XadesVerificationException;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses a Map to store the signature data in order to confirm that data matches
 * the signature
 * 
 * 
 */
public class DataProviderMap implements DataProvider<byte[]> {

    private HashMap<String, byte[]> data = new HashMap<String, byte[]>();

    /**
     * Class constructor, using the Map to get data
     * 
     * @param data
     *            Data used to store data
     */
    public DataProviderMap(Map<String, byte[]> data) {
        // Copies the caller's map, so later changes to it are not seen here, and setData changes
        // only this copy.
        this.data = new HashMap<String, byte[]>(data);
    }

    /**
     * Gets the data stored for the signature
     */
    @Override
    public byte[] getData(String uri) throws XadesVerificationException {
        // Returns null when no entry exists for the URI; a missing reference does not throw.
        return data.get(uri);
    }

    public void setData(String str, byte[] data) {
        this.data.put(str, data);
    }

}
