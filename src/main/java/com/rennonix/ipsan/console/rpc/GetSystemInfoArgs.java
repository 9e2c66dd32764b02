/*
 * Holds request arguments of a handle plus a starting and an ending time, encoded over XDR as
 * three ints in that order and decoded in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSystemInfoArgs implements XDRType, Serializable {
    public int handle;
    /**
     * Nothing here compares the two times; any pair of values is encoded and decoded exactly as
     * given.
     */
    public int startingTime;
    public int endingTime;

    public GetSystemInfoArgs() {
    }

    public GetSystemInfoArgs(int handle, int startingTime, int endingTime) {
        this.handle = handle;
        this.startingTime = startingTime;
        this.endingTime = endingTime;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        xs.xdr_encode_int(startingTime);
        xs.xdr_encode_int(endingTime);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        handle = xs.xdr_decode_int();
        startingTime = xs.xdr_decode_int();
        endingTime = xs.xdr_decode_int();
    }
}
