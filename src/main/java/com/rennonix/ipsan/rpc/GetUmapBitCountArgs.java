/*
 * Request carrying a handle and an array of UmapBitCountInput entries. It is sent over XDR as the
 * handle, the entry count, then each entry's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetUmapBitCountArgs implements XDRType, Serializable {

    public int handle;
    public UmapBitCountInput ubc[];

    public GetUmapBitCountArgs() {
    }

    public GetUmapBitCountArgs(int handle, UmapBitCountInput[] ubc) {
        this.handle = handle;
        this.ubc = ubc;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_int( ubc.length );
        for (int i = 0; i < ubc.length; i++)
            ubc[i].xdr_encode( xdrs );
    }

    /**
     * The array length is taken from the count just read, so decode consumes exactly as many
     * entries as encode wrote.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        ubc = new UmapBitCountInput[xdrs.xdr_decode_int()];
        for (int i = 0; i < ubc.length; i++) {
            ubc[i] = new UmapBitCountInput();
            ubc[i].xdr_decode( xdrs );
        }
    }
}
