/*
 * Packs handle and a data byte array into an XDR record, int before opaque, and unpacks them in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASSetExportsArgs implements XDRType, Serializable {

    public int handle;
    public byte[] data;

    public NASSetExportsArgs() {

    }

    public NASSetExportsArgs(int handle, byte[] data) {
        this.handle = handle;
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // The array returned by the stream replaces data outright; a decode that throws here
        // leaves the old data beside the new handle.
        data = xdrs.xdr_decode_opaque();
    }
}
