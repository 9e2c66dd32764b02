package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CheckDynamicInfoArgs
    implements XDRType, Serializable
{
    public int handle;
    public int instance;

    /** Constructs an empty {@link CheckDynamicInfoArgs}. */
    public CheckDynamicInfoArgs() {
    }

    /**
     * Constructs a {@link CheckDynamicInfoArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param instance named structure parameter
     */
    public CheckDynamicInfoArgs(
        int handle,
        int instance
        ) {
        this.handle = handle;
        this.instance = instance;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(instance);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        instance = xdrs.xdr_decode_int();
    }
}
