/*
 * Holds an int code and an array of SystemInfo records and converts them to XDR as code, count,
 * then each record. Decoding follows the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSystemInfoRes implements XDRType, Serializable {

    public int msgCode;
    public SystemInfo rec[];

    public GetSystemInfoRes() {
    }

    public GetSystemInfoRes(int msgCode, SystemInfo[] rec) {
        this.msgCode = msgCode;
        this.rec = rec;
    }

    /**
     * rec must not be null, because its length is read first. An empty array encodes as just the
     * code and a count of 0.
     */
    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( rec.length );
        for (int i = 0; i < rec.length; i++)
            rec[i].xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        rec = new SystemInfo[xdrs.xdr_decode_int()];
        for (int i = 0; i < rec.length; i++) {
            rec[i] = new SystemInfo();
            rec[i].xdr_decode( xdrs );
        }
    }
}
