/*
 * Carries a handle, an id, a write-cache flag and an XML payload: three ints and then one opaque
 * byte array, encoded and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetVirtualDevPropertiesArgs implements XDRType, Serializable {

    public int handle;
    public int id;
    /**
     * Travels as an int in the third slot, between id and xmlData, and is passed through without
     * checks.
     */
    public int writeCacheEnabled;
    public byte xmlData[];

    public SetVirtualDevPropertiesArgs() {
    }

    public SetVirtualDevPropertiesArgs( int handle, int id, int writeCacheEnabled, byte[] xmlData ) {
        this.handle = handle;
        this.id = id;
        this.writeCacheEnabled = writeCacheEnabled;
        this.xmlData = xmlData;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( id );
        xdrs.xdr_encode_int( writeCacheEnabled );
        xdrs.xdr_encode_opaque( xmlData );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        id = xdrs.xdr_decode_int();
        writeCacheEnabled = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
