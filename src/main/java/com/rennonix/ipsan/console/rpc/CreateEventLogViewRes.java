/*
 * Maps three int fields, msgCode, viewHandle and eventCount, to and from XDR in that fixed order.
 * The record has no length or tag, so the decoder relies only on position. With four-byte XDR
 * ints, it always takes 12 bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateEventLogViewRes  implements  XDRType, Serializable {

    public int msgCode;
    public int viewHandle;
    public int eventCount;

    public CreateEventLogViewRes() {
    }

    public CreateEventLogViewRes(int init_msgCode, int init_viewHandle, int init_eventCount) {
        this.msgCode = init_msgCode;
        this.viewHandle = init_viewHandle;
        this.eventCount = init_eventCount;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.viewHandle);
        stream.xdr_encode_int(this.eventCount);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        this.viewHandle = stream.xdr_decode_int();
        this.eventCount = stream.xdr_decode_int();
    }
}
