/*
 * Holds request arguments of a handle and a vid, written to XDR as two ints and read back in the
 * same order; swapping the lines in only one method would mix up the two values.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetTimeMarkInfoArgs implements XDRType, Serializable {
    public int handle;
    public int vid;

    public GetTimeMarkInfoArgs() {
    }

    public GetTimeMarkInfoArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        xs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        handle = xs.xdr_decode_int();
        vid = xs.xdr_decode_int();
    }
}
