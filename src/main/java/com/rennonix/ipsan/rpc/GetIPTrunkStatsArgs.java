/*
 * Holds request arguments made of a single handle field; xdr_encode writes it and xdr_decode reads
 * it back as one XDR int, so both peers must agree on that one-int layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetIPTrunkStatsArgs implements XDRType, Serializable
{
    public int handle;

    public GetIPTrunkStatsArgs()
    {
    }

    public GetIPTrunkStatsArgs(int handle)
    {
        this.handle = handle;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
    }
}
