package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ClientConnectionInfo
    implements XDRType, Serializable
{
    public int id;
    public int access;
    public int conn;

    /** Constructs an empty {@link ClientConnectionInfo}. */
    public ClientConnectionInfo() {
    }

    /**
     * Constructs a {@link ClientConnectionInfo} with the given named parameters.
     * @param id named structure parameter
     * @param access named structure parameter
     * @param conn named structure parameter
     */
    public ClientConnectionInfo(
        int id,
        int access,
        int conn
        ) {
        this.id = id;
        this.access = access;
        this.conn = conn;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(id);
        xdrs.xdr_encode_int(access);
        xdrs.xdr_encode_int(conn);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        id = xdrs.xdr_decode_int();
        access = xdrs.xdr_decode_int();
        conn = xdrs.xdr_decode_int();
    }
}
