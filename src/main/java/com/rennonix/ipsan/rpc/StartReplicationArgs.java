/*
 * Encodes and decodes a pair of ints, handle and then id, as an XDR record, and both methods use
 * that one fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StartReplicationArgs implements XDRType, Serializable
{
    public int handle;
    public int id;

    public StartReplicationArgs() {
    }

    public StartReplicationArgs(int handle, int id) {
        this.handle = handle;
        this.id = id;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(id);
    }

    /**
     * Overwrites both fields in place, so a reused instance keeps nothing from its earlier
     * contents.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        id = xdrstream.xdr_decode_int();
    }
}
