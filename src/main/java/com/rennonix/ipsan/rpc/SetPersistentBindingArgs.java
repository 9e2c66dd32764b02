/*
 * Wraps a handle and an XML payload held as raw bytes, encoding the handle first and the bytes as
 * one opaque field, and decoding them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetPersistentBindingArgs implements XDRType, Serializable {

    public int handle;
    /**
     * Raw bytes; no character encoding is applied in this class.
     */
    public byte xmlData[];

    public SetPersistentBindingArgs() {
    }

    public SetPersistentBindingArgs( int handle, byte[] xmlData ) {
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
