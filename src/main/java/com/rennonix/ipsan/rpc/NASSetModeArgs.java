/*
 * Carries handle and a data byte array as an XDR record, int then opaque, with decode reading in
 * the encode order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASSetModeArgs implements XDRType, Serializable {

    public int handle;
    public byte[] data;

    public NASSetModeArgs() {

    }

    public NASSetModeArgs(int handle, byte[] data) {
        this.handle = handle;
        // The array is stored without copying, so later changes by the caller affect what is
        // encoded.
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }
}
