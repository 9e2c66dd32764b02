/*
 * Response of two integers, msgCode then startTime, written and read in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneLogStartTimeRes implements XDRType, Serializable {

    public int msgCode;
    public int startTime;

    public GetHotZoneLogStartTimeRes() {
    }

    public GetHotZoneLogStartTimeRes(int msgCode, int startTime) {
        this.msgCode = msgCode;
        this.startTime = startTime;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // For example, new GetHotZoneLogStartTimeRes(0, 500) is written as 0, then 500, and
        // decoding those two values restores both fields.
        xdrs.xdr_encode_int(startTime);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        startTime = xdrs.xdr_decode_int();
    }

}
