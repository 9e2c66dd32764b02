/*
 * Holds an int handle and a byte-array name, written to and read from an XDRStream as an int
 * followed by an opaque value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientIDArgs implements XDRType, Serializable {
    /**
     * struct GetClientIDArgs
     */
    public int handle;
    public byte[] name;

    public GetClientIDArgs() {
    }

    public GetClientIDArgs(int handle, byte[] name) {
        this.handle = handle;
        this.name = name;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // name is passed as raw bytes; any text encoding is up to whoever builds the array.
        // xdr_decode reads it back with the matching opaque call.
        xdrs.xdr_encode_opaque(this.name);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.name = xdrs.xdr_decode_opaque();
    }
}
