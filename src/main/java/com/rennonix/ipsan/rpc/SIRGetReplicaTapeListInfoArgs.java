/*
 * Request made of an int handle followed by a SIRReplicaTapeListInfoVersion, which encodes itself
 * right after the handle.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetReplicaTapeListInfoArgs
    implements XDRType, Serializable
{
    public int handle;
    public SIRReplicaTapeListInfoVersion infoVersion;

    public SIRGetReplicaTapeListInfoArgs()
    {
        // Pre-allocated so a default instance can be encoded without setting the version first.
        infoVersion = new SIRReplicaTapeListInfoVersion();
    }

    public SIRGetReplicaTapeListInfoArgs(int arg_handle, SIRReplicaTapeListInfoVersion arg_infoVersion)
    {
        handle = arg_handle;
        infoVersion = arg_infoVersion;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        infoVersion.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // Replaced with a new instance on each decode, leaving any object supplied through the
        // constructor untouched.
        infoVersion = new SIRReplicaTapeListInfoVersion();
        infoVersion.xdr_decode(xdrs);
    }
}
