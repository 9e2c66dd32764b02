/*
 * Sends a handle, an id and an XML payload as two ints followed by one opaque byte array, in the
 * same order on encode and decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetSnapshotGroupPropertiesArgs implements XDRType, Serializable {

    public int handle;
    public int id;
    /**
     * Left null by the no-argument constructor until it is assigned or decoded.
     */
    public byte xmlData[];

    public SetSnapshotGroupPropertiesArgs() {
    }

    public SetSnapshotGroupPropertiesArgs( int handle, int id, byte[] xmlData ) {
        this.handle = handle;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( id );
        xdrs.xdr_encode_opaque( xmlData );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        id = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
