/*
 * Two-int XDR record of handle and vid, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASResizeFSArgs implements XDRType, Serializable {

    public int handle;
    public int vid;

    public NASResizeFSArgs() {

    }

    public NASResizeFSArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xdrs) {
        // The wire form is only these two ints; nothing identifies the record type, so both ends
        // must agree on it separately.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Each call overwrites both fields, so one instance can be reused across decodes.
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
    }
}
