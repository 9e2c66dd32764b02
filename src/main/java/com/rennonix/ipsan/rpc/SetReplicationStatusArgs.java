/*
 * Sends a handle plus a counted list of SetReplicationStatus records: encode writes the handle,
 * the array length, then each record; decode reads the count and rebuilds that many records into a
 * new array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetReplicationStatusArgs implements XDRType, Serializable {

    public int handle;
    public SetReplicationStatus status[];

    public SetReplicationStatusArgs() {
    }

    public SetReplicationStatusArgs( int handle, SetReplicationStatus[] status ) {
        this.handle = handle;
        this.status = status;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        // status must be non-null and hold no null entries, since its length is read and each
        // element's xdr_encode is called.
        xdrs.xdr_encode_int( status.length );
        for ( int i = 0; i < status.length; i++ )
            status[ i ].xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // A zero or negative count makes the loop run no times, leaving status as an empty array.
        int count = xdrs.xdr_decode_int();
        List<SetReplicationStatus> list = new ArrayList<SetReplicationStatus>();
        for ( int i = 0; i < count; i++ ) {
            SetReplicationStatus item = new SetReplicationStatus();
            item.xdr_decode( xdrs );
            list.add( item );
        }
        status = list.toArray( new SetReplicationStatus[ list.size() ] );
    }
}
