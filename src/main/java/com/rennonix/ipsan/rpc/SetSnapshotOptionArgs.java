/*
 * Carries a handle, a vid and an enabled flag as three XDR ints, written and read in that fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetSnapshotOptionArgs implements XDRType, Serializable {

    public int handle;
    public int vid;
    /**
     * An int rather than a boolean, so any value goes onto the wire; this class does no range
     * checks.
     */
    public int enabled;

    public SetSnapshotOptionArgs() {
    }

    public SetSnapshotOptionArgs( int handle, int vid, int enabled ) {
        this.handle = handle;
        this.vid = vid;
        this.enabled = enabled;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( vid );
        xdrs.xdr_encode_int( enabled );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        enabled = xdrs.xdr_decode_int();
    }
}
