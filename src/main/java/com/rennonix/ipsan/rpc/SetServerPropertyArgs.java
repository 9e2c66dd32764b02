/*
 * Pairs a handle with a property payload in raw bytes, encoding the int first and the bytes as one
 * opaque field; xdr_decode reads them back in that order and replaces xmlData with the array from
 * the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetServerPropertyArgs implements XDRType, Serializable {

    public int handle;
    public byte xmlData[];

    public SetServerPropertyArgs() {
    }

    public SetServerPropertyArgs( int handle, byte[] xmlData ) {
        this.handle = handle;
        this.xmlData = xmlData;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( xmlData );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
