/*
 * Holds handle and vid and moves them across an XDRStream as two ints, handle first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCacheParametersArgs implements XDRType, Serializable {
    /* struct GetCacheParametersArgs */

    public int handle;
    public int vid;

    public GetCacheParametersArgs() {
    }

    public GetCacheParametersArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // Uses the same two-int layout as GetCacheParameters2Args. The reading side takes the ints
        // by position, so this order has to match xdr_decode.
        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.vid);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.vid = xdrs.xdr_decode_int();
    }
}
