/*
 * Packs an int handle, a nested NASAdConn and a byte array base into one XDR record. The nested
 * object writes and reads its own fields between the other two, so its layout is part of this
 * record's layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASBrowseOuArgs implements XDRType, Serializable {

    public int handle;
    public NASAdConn ad_conn = new NASAdConn();
    public byte[] base;

    public NASBrowseOuArgs() {}

    public NASBrowseOuArgs(int handle, NASAdConn ad_conn, byte[] base) {
        this.handle = handle;
        this.ad_conn = ad_conn;
        this.base = base;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        ad_conn.xdr_encode(xdrs);
        xdrs.xdr_encode_opaque(base);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {

        handle = xdrs.xdr_decode_int();
        // Decodes into a new object rather than the current one, so an object passed to the
        // constructor is never overwritten by incoming data.
        ad_conn = new NASAdConn();
        ad_conn.xdr_decode(xdrs);
        base = xdrs.xdr_decode_opaque();
    }
}
