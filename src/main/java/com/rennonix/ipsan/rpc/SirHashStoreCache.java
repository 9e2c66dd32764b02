/*
 * Carries hash store cache figures: a Type string followed by six long counters for entries,
 * overflow entries, initial and overflow buckets, remaining bytes and object capacity. Encoding
 * writes the string first and then the longs in declaration order, and decoding reads them in the
 * same order. Swapping any two fields on one side alone would shift every value after them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirHashStoreCache implements XDRType, Serializable
{
    public String Type;
    public long TotalEntries;
    public long TotalOverflowEntries;
    public long InitialBuckets;
    public long OverflowBuckets;
    public long BytesRemain;
    public long ObjectCapacity;

    public SirHashStoreCache()
    {
    }

    public SirHashStoreCache(String Type, long TotalEntries, long TotalOverflowEntries, long InitialBuckets, long OverflowBuckets, long BytesRemain, long ObjectCapacity)
    {
        this.Type = Type;
        this.TotalEntries = TotalEntries;
        this.TotalOverflowEntries = TotalOverflowEntries;
        this.InitialBuckets = InitialBuckets;
        this.OverflowBuckets = OverflowBuckets;
        this.BytesRemain = BytesRemain;
        this.ObjectCapacity = ObjectCapacity;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // Type is the only string and comes first; every field after it is a long.
        xdrs.xdr_encode_string(Type);
        xdrs.xdr_encode_long(TotalEntries);
        xdrs.xdr_encode_long(TotalOverflowEntries);
        xdrs.xdr_encode_long(InitialBuckets);
        xdrs.xdr_encode_long(OverflowBuckets);
        xdrs.xdr_encode_long(BytesRemain);
        xdrs.xdr_encode_long(ObjectCapacity);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        // Each decode call must match the encode call used for that field, a string decode
        // followed by six long decodes.
        Type = xdrs.xdr_decode_string();
        TotalEntries = xdrs.xdr_decode_long();
        TotalOverflowEntries = xdrs.xdr_decode_long();
        InitialBuckets = xdrs.xdr_decode_long();
        OverflowBuckets = xdrs.xdr_decode_long();
        BytesRemain = xdrs.xdr_decode_long();
        ObjectCapacity = xdrs.xdr_decode_long();
    }
}
