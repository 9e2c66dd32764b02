/*
 * Carries two ints, handle and job, to and from an XDRStream; encode writes handle then job, and
 * decode must read them in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEHoldJobArgs implements XDRType, Serializable
{
    public int handle;
    public int job;
    public TLEHoldJobArgs()
    {
    }
    public TLEHoldJobArgs(
            int handle,
            int job)
    {
        this.handle = handle;
        this.job = job;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(job);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.handle = xdrs.xdr_decode_int();
        this.job = xdrs.xdr_decode_int();
    }

}
