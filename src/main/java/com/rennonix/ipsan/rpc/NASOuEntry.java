/*
 * Wraps a single opaque name for XDR transfer, with encode and decode each touching only that one
 * field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASOuEntry implements XDRType, Serializable {

    public byte[] name;

    public NASOuEntry() {

    }

    public NASOuEntry(byte[] name) {
        this.name = name;
    }

    public void xdr_encode(XDRStream xdrs) {
        // The whole record is this opaque value; nothing is written before or after it.
        xdrs.xdr_encode_opaque(name);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        name = xdrs.xdr_decode_opaque();
    }
}
