/*
 * Combines an enabled flag and an interval with the handle, encoding all three as ints in the
 * order handle, enabled, interval and decoding them in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetStatisticOptionArgs implements XDRType, Serializable {

    public int handle;
    public int enabled;
    public int interval;

    public SetStatisticOptionArgs() {
    }

    public SetStatisticOptionArgs( int handle, int enabled, int interval ) {
        this.handle = handle;
        this.enabled = enabled;
        this.interval = interval;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        // enabled precedes interval, so swapping these two lines without swapping the matching
        // pair in xdr_decode would put each value in the other field.
        xdrs.xdr_encode_int( enabled );
        xdrs.xdr_encode_int( interval );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        enabled = xdrs.xdr_decode_int();
        interval = xdrs.xdr_decode_int();
    }
}
