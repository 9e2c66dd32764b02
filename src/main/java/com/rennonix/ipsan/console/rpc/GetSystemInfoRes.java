/*
 * Holds a status code and a list of SystemInfo records, sent over XDR as the code, the record
 * count, and each record in array order; decoding builds a new array of the decoded length.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSystemInfoRes implements XDRType, Serializable {
    public int        msgCode;
    public SystemInfo[] rec;

    public GetSystemInfoRes() {
    }

    public GetSystemInfoRes(int msgCode, SystemInfo[] rec) {
        this.msgCode = msgCode;
        this.rec = rec;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(rec.length);
        for (int i = 0; i < rec.length; i++) rec[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        // The length read here sets the loop bound, and each new SystemInfo is filled from the
        // stream in turn.
        int l = xs.xdr_decode_int();
        List<SystemInfo> list = new ArrayList<SystemInfo>();
        for (int i = 0; i < l; i++) {
        	SystemInfo item = new SystemInfo();
            item.xdr_decode(xs);
            list.add(item);
        }
        rec = list.toArray(new SystemInfo[list.size()]);
    }
}
