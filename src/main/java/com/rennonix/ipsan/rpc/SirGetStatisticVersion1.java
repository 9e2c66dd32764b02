/*
 * Holds the body of a version 1 statistics reply: index storage statistics, data storage
 * statistics and hash store cache details, each encoded by its own type. The three are written
 * back to back with no tag or length between them. Decoding must therefore read them in exactly
 * this order to stay aligned with the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetStatisticVersion1 implements XDRType, Serializable
{
    public SirIndexStorageStatistic indexStorage = new  SirIndexStorageStatistic();
    public SirDataStorageStatistic dataStorage = new  SirDataStorageStatistic();
    public SirHashStoreCache hashStoreCache = new  SirHashStoreCache();

    public SirGetStatisticVersion1()
    {
    }

    public SirGetStatisticVersion1(SirIndexStorageStatistic indexStorage, SirDataStorageStatistic dataStorage, SirHashStoreCache hashStoreCache)
    {
        this.indexStorage = indexStorage;
        this.dataStorage = dataStorage;
        this.hashStoreCache = hashStoreCache;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        indexStorage.xdr_encode(xdrs);
        dataStorage.xdr_encode(xdrs);
        hashStoreCache.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        // Each part is decoded into a newly built object rather than the one from the field
        // initializer or constructor.
        indexStorage = new  SirIndexStorageStatistic();
        indexStorage.xdr_decode(xdrs);
        dataStorage = new  SirDataStorageStatistic();
        dataStorage.xdr_decode(xdrs);
        hashStoreCache = new  SirHashStoreCache();
        hashStoreCache.xdr_decode(xdrs);
    }
}
