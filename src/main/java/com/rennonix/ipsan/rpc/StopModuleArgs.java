/*
 * Packs handle and modules as two ints for an XDR call and unpacks them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopModuleArgs implements XDRType, Serializable
{
    public int handle;
    public int modules;

    public StopModuleArgs() {
    }

    public StopModuleArgs(int handle, int modules) {
        this.handle = handle;
        this.modules = modules;
    }

    /**
     * The layout matches StartModuleArgs: handle first, then modules, and nothing else is written.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(modules);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        modules = xdrstream.xdr_decode_int();
    }
}
