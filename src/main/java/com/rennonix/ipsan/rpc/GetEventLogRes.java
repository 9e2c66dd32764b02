/*
 * Response holding msgCode and an array of EventLogRec, sent as msgCode, an element count, then
 * each record's own encoding. Decode reads the count first to size the array, then builds each
 * element with the no-argument constructor before decoding into it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetEventLogRes implements XDRType, Serializable {

    public int msgCode;
    public EventLogRec[] log;

    public GetEventLogRes() {
    }

    public GetEventLogRes(int msgCode, EventLogRec[] log) {
        this.msgCode = msgCode;
        this.log = log;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The count goes ahead of the elements so the reader knows how many records follow. log
        // must be non-null, and an empty array is written as just a zero count.
        xdrs.xdr_encode_int(log.length);
        for (int i = 0; i < log.length; ++i) {
            log[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // A zero count gives an empty array. A negative count makes Java throw
        // NegativeArraySizeException.
        log = new EventLogRec[xdrs.xdr_decode_int()];
        for (int i = 0; i < log.length; ++i) {
            log[i] = new EventLogRec();
            log[i].xdr_decode(xdrs);
        }
    }

}
