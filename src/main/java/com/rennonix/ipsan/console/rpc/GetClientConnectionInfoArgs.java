/*
 * Holds handle and VirtualDevID, carried over an XDRStream as two ints with handle first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientConnectionInfoArgs implements XDRType, Serializable {
    /**
     * struct GetClientConnectionInfoArgs
     */
    public int handle;
    public int VirtualDevID;

    public GetClientConnectionInfoArgs() {
    }

    public GetClientConnectionInfoArgs(int handle, int VirtualDevID) {
        this.handle = handle;
        this.VirtualDevID = VirtualDevID;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // Uses the same two-int positional layout as the handle/vid argument classes. The decoder
        // relies on this order to assign each int back to the right field.
        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.VirtualDevID);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.VirtualDevID = xdrs.xdr_decode_int();
    }
}
