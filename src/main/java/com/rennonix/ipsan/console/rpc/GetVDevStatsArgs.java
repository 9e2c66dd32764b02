/*
 * Holds request arguments of a handle, a starting and an ending time, and a vid, encoded over XDR
 * as four ints in that order. Its first three ints match GetSystemInfoArgs, with vid added last,
 * and decode reads the same four ints back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevStatsArgs implements XDRType, Serializable {
    public int handle;
    public int startingTime;
    public int endingTime;
    public int vid;

    public GetVDevStatsArgs() {
    }

    public GetVDevStatsArgs(int handle, int startingTime, int endingTime, int vid) {
        this.handle = handle;
        this.startingTime = startingTime;
        this.endingTime = endingTime;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        xs.xdr_encode_int(startingTime);
        xs.xdr_encode_int(endingTime);
        xs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        handle = xs.xdr_decode_int();
        startingTime = xs.xdr_decode_int();
        endingTime = xs.xdr_decode_int();
        vid = xs.xdr_decode_int();
    }
}
