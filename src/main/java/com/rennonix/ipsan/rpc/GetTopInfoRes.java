/*
 * Wraps an int code and one nested TopInfo record. Encoding writes the code, then hands the stream
 * to TopInfo for the rest.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetTopInfoRes implements XDRType, Serializable {

    public int msgCode;
    public TopInfo topinfo = new TopInfo();

    public GetTopInfoRes() {
    }

    public GetTopInfoRes(int msgCode, TopInfo topinfo) {
        this.msgCode = msgCode;
        this.topinfo = topinfo;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        topinfo.xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // A new TopInfo is created here instead of reusing the field, so an object that was passed
        // to the constructor is never overwritten by decode.
        topinfo = new TopInfo();
        topinfo.xdr_decode( xdrs );
    }
}
