/*
 * Reply holding an int code and an array of UmapBitCountOutput entries. It is encoded to XDR as
 * code, count and entries, and decoded in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetUmapBitCountRes implements XDRType, Serializable {

    public int msgCode;
    public UmapBitCountOutput ubc[];

    public GetUmapBitCountRes() {
    }

    public GetUmapBitCountRes(int msgCode, UmapBitCountOutput[] ubc) {
        this.msgCode = msgCode;
        this.ubc = ubc;
    }

    /**
     * ubc must be non-null and must hold no null slots, because each element's xdr_encode is
     * called on it directly.
     */
    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( ubc.length );
        for (int i = 0; i < ubc.length; i++)
            ubc[i].xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        ubc = new UmapBitCountOutput[xdrs.xdr_decode_int()];
        for (int i = 0; i < ubc.length; i++) {
            ubc[i] = new UmapBitCountOutput();
            ubc[i].xdr_decode( xdrs );
        }
    }
}
