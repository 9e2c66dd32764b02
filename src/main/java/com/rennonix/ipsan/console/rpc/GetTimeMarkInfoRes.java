/*
 * Holds a reply with a status code, a usedBlocks count and a list of TimeMarkInfo entries. On the
 * XDR stream the two ints come first, then the entry count, then each entry, and decode reads in
 * exactly that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTimeMarkInfoRes implements XDRType, Serializable {
    public int         msgCode;
    public int         usedBlocks;
    public TimeMarkInfo[] tmInfo;

    public GetTimeMarkInfoRes() {
    }

    public GetTimeMarkInfoRes(int msgCode, int usedBlocks, TimeMarkInfo[] tmInfo) {
        this.msgCode = msgCode;
        this.usedBlocks = usedBlocks;
        this.tmInfo = tmInfo;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(usedBlocks);
        xs.xdr_encode_int(tmInfo.length);
        for (int i = 0; i < tmInfo.length; i++) tmInfo[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        // usedBlocks sits between msgCode and the list length, so it must be read here, before the
        // count, or the count would be taken from the wrong word.
        usedBlocks = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<TimeMarkInfo> list = new ArrayList<TimeMarkInfo>();
        for (int i = 0; i < l; i++) {
            TimeMarkInfo item = new TimeMarkInfo();
            item.xdr_decode(xs);
            list.add(item);
        }
        tmInfo = list.toArray(new TimeMarkInfo[list.size()]);
    }
}
