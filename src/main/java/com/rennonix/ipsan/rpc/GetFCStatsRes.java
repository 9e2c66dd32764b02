/*
 * Response of msgCode plus an array of FCDataRecord entries, encoded as msgCode, record count,
 * then each record's own encoding. Decode allocates the array from the count, then builds and
 * decodes each record in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFCStatsRes implements XDRType, Serializable {

    public int msgCode;
    public FCDataRecord[] rec;

    public GetFCStatsRes() {
    }

    public GetFCStatsRes(int msgCode, FCDataRecord[] rec) {
        this.msgCode = msgCode;
        this.rec = rec;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // rec must be non-null. An empty array encodes as msgCode followed by 0.
        xdrs.xdr_encode_int(rec.length);
        for (int i = 0; i < rec.length; ++i) {
            rec[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        rec = new FCDataRecord[xdrs.xdr_decode_int()];
        // The new array starts full of nulls, so each entry is built before xdr_decode is called
        // on it.
        for (int i = 0; i < rec.length; ++i) {
            rec[i] = new FCDataRecord();
            rec[i].xdr_decode(xdrs);
        }
    }

}
