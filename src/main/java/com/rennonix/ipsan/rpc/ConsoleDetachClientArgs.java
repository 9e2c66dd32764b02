package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ConsoleDetachClientArgs
    implements XDRType, Serializable
{
    public int handle;
    public int id;

    /** Constructs an empty {@link ConsoleDetachClientArgs}. */
    public ConsoleDetachClientArgs() {
    }

    /**
     * Constructs a {@link ConsoleDetachClientArgs} with the given named parameters.
     * @param handle named structure parameter
     * @param id named structure parameter
     */
    public ConsoleDetachClientArgs(
        int handle,
        int id
        ) {
        this.handle = handle;
        this.id = id;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(id);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        id = xdrs.xdr_decode_int();
    }
}
