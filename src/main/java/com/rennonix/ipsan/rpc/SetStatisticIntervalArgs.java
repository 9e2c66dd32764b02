/*
 * Holds a handle and an interval and serializes them as two XDR ints, handle first, in the same
 * order on both paths.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetStatisticIntervalArgs implements XDRType, Serializable {

    public int handle;
    /**
     * Sent as given; zero or negative values are not rejected here.
     */
    public int interval;

    public SetStatisticIntervalArgs() {
    }

    public SetStatisticIntervalArgs( int handle, int interval ) {
        this.handle = handle;
        this.interval = interval;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( interval );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        interval = xdrs.xdr_decode_int();
    }
}
