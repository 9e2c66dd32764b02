/*
 * Holds a variable-length array of SirIndexStorage entries, encoded as an int count followed by
 * each entry's guid in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirIndexStorageList implements XDRType, Serializable
{
    public SirIndexStorage[] indexStorage;

    public SirIndexStorageList()
    {
    }

    public SirIndexStorageList(SirIndexStorage[] indexStorage)
    {
        this.indexStorage = indexStorage;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // indexStorage and each of its elements must be non-null, since every one is encoded in
        // turn.
        xdrs.xdr_encode_int(indexStorage.length);
        for (int i = 0; i < indexStorage.length; i++)
            indexStorage[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        // With a count of 3 the decoder allocates three entries and reads three guids into new
        // objects.
        indexStorage = new SirIndexStorage[xdrs.xdr_decode_int()];
        for (int i = 0; i < indexStorage.length; i++)
        {
            indexStorage[i] = new  SirIndexStorage();
            indexStorage[i].xdr_decode(xdrs);
        }
    }
}
