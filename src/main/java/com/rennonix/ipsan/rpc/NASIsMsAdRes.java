/*
 * Sends two ints, msgCode and is_ms_ad, through an XDR stream; decoding reads them back in the
 * encoding order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASIsMsAdRes implements XDRType, Serializable {

    public int msgCode;
    /**
     * is_ms_ad is a plain int rather than a boolean, so whatever value the peer sends is kept
     * unchanged by xdr_decode.
     */
    public int is_ms_ad;

    public NASIsMsAdRes() {

    }

    public NASIsMsAdRes(int msgCode, int is_ms_ad) {
        this.msgCode = msgCode;
        this.is_ms_ad = is_ms_ad;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(is_ms_ad);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        is_ms_ad = xdrs.xdr_decode_int();
    }
}
