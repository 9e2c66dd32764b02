/*
 * Holds a handle and a time value, written and read as two consecutive XDR ints in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetServerTimeArgs implements XDRType, Serializable {

    public int handle;
    /**
     * A plain 32-bit int with no conversion here, so callers pass the value in whatever unit the
     * receiver expects.
     */
    public int time;

    public SetServerTimeArgs() {
    }

    public SetServerTimeArgs( int handle, int time ) {
        this.handle = handle;
        this.time = time;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( time );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        time = xdrs.xdr_decode_int();
    }
}
