/*
 * Response of three integers, msgCode, oldestTime and latestTime, written and read in that order
 * with no nesting or arrays. Both directions must keep the same order, since the stream carries no
 * field names.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventTimeRangeRes implements XDRType, Serializable {

    public int msgCode;
    public int oldestTime;
    public int latestTime;

    public GetEventTimeRangeRes() {
    }

    public GetEventTimeRangeRes(int msgCode, int oldestTime, int latestTime) {
        this.msgCode = msgCode;
        this.oldestTime = oldestTime;
        this.latestTime = latestTime;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The values are sent as given; nothing here checks that oldestTime is not after
        // latestTime.
        xdrs.xdr_encode_int(oldestTime);
        xdrs.xdr_encode_int(latestTime);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        oldestTime = xdrs.xdr_decode_int();
        latestTime = xdrs.xdr_decode_int();
    }

}
