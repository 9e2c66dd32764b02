/*
 * Carries an int code, an int block count and an array of TimeMarkInfo entries through XDR. The
 * two ints come first, then the array length, then each entry in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetTimeMarkInfoRes implements XDRType, Serializable {

    public int msgCode;
    public int usedBlocks;
    public TimeMarkInfo tmInfo[];

    public GetTimeMarkInfoRes() {
    }

    public GetTimeMarkInfoRes(int msgCode, int usedBlocks, TimeMarkInfo[] tmInfo) {
        this.msgCode = msgCode;
        this.usedBlocks = usedBlocks;
        this.tmInfo = tmInfo;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( usedBlocks );
        xdrs.xdr_encode_int( tmInfo.length );
        for (int i = 0; i < tmInfo.length; i++)
            tmInfo[i].xdr_encode( xdrs );
    }

    /**
     * With usedBlocks 10 and three entries, the stream reads msgCode, 10, 3, then three
     * TimeMarkInfo encodings. Each one is decoded into a newly created object.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        usedBlocks = xdrs.xdr_decode_int();
        tmInfo = new TimeMarkInfo[xdrs.xdr_decode_int()];
        for (int i = 0; i < tmInfo.length; i++) {
            tmInfo[i] = new TimeMarkInfo();
            tmInfo[i].xdr_decode( xdrs );
        }
    }
}
