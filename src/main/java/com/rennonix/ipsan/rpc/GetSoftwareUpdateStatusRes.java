/*
 * Moves an int code and an array of Line records across XDR. It writes the code, a length prefix,
 * then each Line encoded by itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSoftwareUpdateStatusRes implements XDRType, Serializable {

    public int msgCode;
    public Line line[];

    public GetSoftwareUpdateStatusRes() {
    }

    public GetSoftwareUpdateStatusRes(int msgCode, Line[] line) {
        this.msgCode = msgCode;
        this.line = line;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( line.length );
        for (int i = 0; i < line.length; i++)
            line[i].xdr_encode( xdrs );
    }

    /**
     * A fresh Line is created for each slot before decoding into it, because a newly allocated
     * array holds only nulls and there would be nothing to decode into.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        line = new Line[xdrs.xdr_decode_int()];
        for (int i = 0; i < line.length; i++) {
            line[i] = new Line();
            line[i].xdr_decode( xdrs );
        }
    }
}
