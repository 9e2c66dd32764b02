/*
 * Request arguments made of an int handle followed by a process type, each written as one XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetActiveProcessInfoArgs
    implements XDRType, Serializable
{
    public int handle;
    public SIRProcessInfoType process;

    /**
     * Pre-allocates process so that encoding a default instance writes a type of 0 instead of
     * failing on null.
     */
    public SIRGetActiveProcessInfoArgs()
    {
        process = new SIRProcessInfoType();
    }

    public SIRGetActiveProcessInfoArgs(int arg_handle, SIRProcessInfoType arg_process)
    {
        handle = arg_handle;
        process = arg_process;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        process.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // A fresh object is made on each decode, so a process instance passed in through the
        // second constructor is replaced, not overwritten.
        process = new SIRProcessInfoType();
        process.xdr_decode(xdrs);
    }
}
