package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CategoryInfo
    implements XDRType, Serializable
{
    public int id;
    public String name;

    /** Constructs an empty {@link CategoryInfo}. */
    public CategoryInfo() {
    }

    /**
     * Constructs a {@link CategoryInfo} with the given named parameters.
     * @param id named structure parameter
     * @param name named structure parameter
     */
    public CategoryInfo(
        int id,
        String name
        ) {
        this.id = id;
        this.name = name;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(id);
        xdrs.xdr_encode_string(name);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        id = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
    }
}
