/*
 * Carries a handle and a seq as request arguments, written to and read from an XDRStream as two
 * ints in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetQueueObjectsArgs implements XDRType, Serializable {

    public int handle;

    public int seq;

    public GetQueueObjectsArgs() {}

    public GetQueueObjectsArgs(
        int handle,
        int seq
    ) {
        this.handle = handle;
        this.seq = seq;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // seq is sent as given, with no range check; any int, negative included, goes out
        // unchanged.
        xdrs.xdr_encode_int(seq);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        seq = xdrs.xdr_decode_int();
    }
}
