/*
 * Response with msgCode and an array of HotZoneInfo, encoded as msgCode, the element count, then
 * each element's own encoding. Decode reads the count to allocate info, then creates and decodes
 * each HotZoneInfo in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneInfoRes implements XDRType, Serializable {

    public int msgCode;
    public HotZoneInfo[] info;

    public GetHotZoneInfoRes() {
    }

    public GetHotZoneInfoRes(int msgCode, HotZoneInfo[] info) {
        this.msgCode = msgCode;
        this.info = info;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // Zero elements encode as msgCode and 0 only. info and every element must be non-null.
        xdrs.xdr_encode_int(info.length);
        for (int i = 0; i < info.length; ++i) {
            info[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        info = new HotZoneInfo[xdrs.xdr_decode_int()];
        for (int i = 0; i < info.length; ++i) {
            info[i] = new HotZoneInfo();
            info[i].xdr_decode(xdrs);
        }
    }

}
