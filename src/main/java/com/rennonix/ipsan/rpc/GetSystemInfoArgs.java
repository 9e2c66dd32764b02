/*
 * Request arguments of three ints: a handle, a start time and an end time. They are written to and
 * read from an XDR stream in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSystemInfoArgs implements XDRType, Serializable {

    public int handle;
    public int startingTime;
    public int endingTime;

    public GetSystemInfoArgs() {
    }

    /**
     * No check is made that startingTime comes before endingTime. The values are stored and sent
     * exactly as given, so any ordering check must happen in the caller.
     */
    public GetSystemInfoArgs(int handle, int startingTime, int endingTime) {
        this.handle = handle;
        this.startingTime = startingTime;
        this.endingTime = endingTime;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( startingTime );
        xdrs.xdr_encode_int( endingTime );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        startingTime = xdrs.xdr_decode_int();
        endingTime = xdrs.xdr_decode_int();
    }
}
