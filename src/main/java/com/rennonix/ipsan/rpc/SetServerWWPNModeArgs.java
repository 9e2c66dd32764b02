/*
 * Encodes a handle, an eight-byte WWPN, a mode int and an XML payload, in that order, and decodes
 * them back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetServerWWPNModeArgs implements XDRType, Serializable {

    public int handle;
    /**
     * Defaults to eight zero bytes; the 8 passed to xdr_encode_opaque and xdr_decode_opaque sets
     * the field size, so keep these three sizes the same.
     */
    public byte WWPN[] = new byte[8];
    public int mode;
    public byte xmlData[];

    public SetServerWWPNModeArgs() {
    }

    public SetServerWWPNModeArgs( int handle, byte[] WWPN, int mode, byte[] xmlData ) {
        this.handle = handle;
        this.WWPN = WWPN;
        this.mode = mode;
        this.xmlData = xmlData;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( WWPN, 8 );
        xdrs.xdr_encode_int( mode );
        xdrs.xdr_encode_opaque( xmlData );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        WWPN = xdrs.xdr_decode_opaque( 8 );
        mode = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
