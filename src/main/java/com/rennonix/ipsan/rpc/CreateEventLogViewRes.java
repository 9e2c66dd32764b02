/*
 * Holds a three-integer reply of a message code, a view handle and an event count. xdr_encode
 * writes them in that order and xdr_decode assigns them back in that order. Because the values are
 * untagged, the pairing depends entirely on both methods keeping the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateEventLogViewRes implements XDRType, Serializable
{

    public CreateEventLogViewRes()
    {
    }

    public CreateEventLogViewRes(int msgCode, int viewHandle, int eventCount)
    {
        this.msgCode = msgCode;
        this.viewHandle = viewHandle;
        this.eventCount = eventCount;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(viewHandle);
        xdrs.xdr_encode_int(eventCount);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        viewHandle = xdrs.xdr_decode_int();
        eventCount = xdrs.xdr_decode_int();
    }

    public int msgCode;
    public int viewHandle;
    public int eventCount;
}
