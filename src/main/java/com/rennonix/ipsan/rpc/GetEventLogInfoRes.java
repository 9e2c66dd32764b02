/*
 * Response pairing an integer msgCode with a nested EventLogInfo. Encode writes msgCode and then
 * hands off to the nested object, and decode reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventLogInfoRes implements XDRType, Serializable {

    public int msgCode;
    /**
     * Starts non-null so that an instance made by the no-argument constructor can be encoded
     * without a NullPointerException.
     */
    public EventLogInfo eventLogInfo = new EventLogInfo();

    public GetEventLogInfoRes() {
    }

    public GetEventLogInfoRes(int msgCode, EventLogInfo eventLogInfo) {
        this.msgCode = msgCode;
        this.eventLogInfo = eventLogInfo;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        eventLogInfo.xdr_encode(xdrs);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // Decodes into a fresh object instead of the current one, so an object passed to the
        // constructor is not changed in place.
        eventLogInfo = new EventLogInfo();
        eventLogInfo.xdr_decode(xdrs);
    }

}
