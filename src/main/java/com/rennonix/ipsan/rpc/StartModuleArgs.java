/*
 * Moves handle and modules through an XDR stream as two consecutive ints, with handle first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StartModuleArgs implements XDRType, Serializable
{
    public int handle;
    public int modules;

    public StartModuleArgs() {
    }

    public StartModuleArgs(int handle, int modules) {
        this.handle = handle;
        this.modules = modules;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(modules);
    }

    /**
     * Reads in the order that xdr_encode writes, so the first int read always lands in handle and
     * the second in modules.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        modules = xdrstream.xdr_decode_int();
    }
}
