/*
 * Packs a time reply of five ints and a variable-length byte block into XDR and reads it back.
 * Encode and decode walk the fields in one fixed order: msgCode, time, baseTime, rawOffset,
 * useDST, then tz.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerTimeRes implements XDRType, Serializable {

    public int msgCode;
    public int time;
    public int baseTime;
    public int rawOffset;
    public int useDST;
    public byte tz[];

    public GetServerTimeRes() {
    }

    public GetServerTimeRes(int msgCode, int time, int baseTime, int rawOffset, int useDST, byte[] tz) {
        this.msgCode = msgCode;
        this.time = time;
        this.baseTime = baseTime;
        this.rawOffset = rawOffset;
        this.useDST = useDST;
        this.tz = tz;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( time );
        xdrs.xdr_encode_int( baseTime );
        xdrs.xdr_encode_int( rawOffset );
        xdrs.xdr_encode_int( useDST );
        xdrs.xdr_encode_opaque( tz );
    }

    /**
     * Each read must sit at the same position as its write in xdr_encode. Swapping two int reads
     * would not fail, because all five ints share one wire type, but it would silently mix up
     * their values.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        time = xdrs.xdr_decode_int();
        baseTime = xdrs.xdr_decode_int();
        rawOffset = xdrs.xdr_decode_int();
        useDST = xdrs.xdr_decode_int();
        tz = xdrs.xdr_decode_opaque();
    }
}
