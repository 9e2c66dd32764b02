/*
 * Holds an int code plus an array of Triplet records and moves them through an XDR stream. The
 * code goes first, then an element count, then each Triplet written by its own xdr_encode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerInfoRes implements XDRType, Serializable {

    public int msgCode;
    public Triplet[] info;

    public GetServerInfoRes() {
    }

    public GetServerInfoRes(int msgCode, Triplet[] info) {
        this.msgCode = msgCode;
        this.info = info;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( info.length );
        for (int i = 0; i < info.length; i++)
            info[i].xdr_encode( xdrs );
    }

    /**
     * The array is rebuilt from the count read off the stream, so a count of 0 yields an empty
     * array rather than null.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        info = new Triplet[xdrs.xdr_decode_int()];
        for (int i = 0; i < info.length; i++) {
            info[i] = new Triplet();
            info[i].xdr_decode( xdrs );
        }
    }
}
