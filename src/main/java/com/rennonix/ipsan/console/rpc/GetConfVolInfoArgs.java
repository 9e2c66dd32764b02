/*
 * Holds an int handle and a byte-array guid, sent over an XDRStream as an int and then an opaque
 * value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetConfVolInfoArgs implements XDRType, Serializable {
    /**
     * struct GetConfVolInfoArgs
     */
    public int handle;
    public byte[] guid;

    public GetConfVolInfoArgs() {
    }

    public GetConfVolInfoArgs(int handle, byte[] guid) {
        this.handle = handle;
        this.guid = guid;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // guid is handed over as raw bytes, with no check here on its length or content.
        // xdr_decode reads it back with the matching opaque call.
        xdrs.xdr_encode_opaque(this.guid);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.guid = xdrs.xdr_decode_opaque();
    }
}
