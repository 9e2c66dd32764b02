/*
 * Wraps an array of storage entries and converts it to and from an XDR stream as a count followed
 * by each entry in order. Decoding builds fresh entries from the stream and replaces the array
 * held before.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the 'sir_dataStorage_list' structure defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirDataStorageList implements XDRType, Serializable {
	/**
	 * Information for DataStorage(Array group).
	 */
    public SirDataStorage[] dataStorage;

    public SirDataStorageList() {
    }

    public SirDataStorageList(SirDataStorage[] dataStorage) {
        this.dataStorage = dataStorage;
    }

    public void xdr_encode(XDRStream xdrs) {
        // dataStorage must be non-null; an empty array still writes the count 0 so the reader sees
        // an empty list.
        xdrs.xdr_encode_int(dataStorage.length);
        for (int i = 0; i < dataStorage.length; i++) {
            dataStorage[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        int count = xdrs.xdr_decode_int();
        List<SirDataStorage> storages = new ArrayList<SirDataStorage>();
        for (int i = 0; i < count; i++) {
            SirDataStorage s = new SirDataStorage();
            s.xdr_decode(xdrs);
            storages.add(s);
        }
        dataStorage = storages.toArray(new SirDataStorage[storages.size()]);
    }

}
