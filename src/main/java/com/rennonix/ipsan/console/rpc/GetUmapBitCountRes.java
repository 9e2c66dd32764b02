/*
 * Holds a reply with a status code and a list of UmapBitCountOutput entries, moved over XDR as
 * code, then count, then the entries in array order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetUmapBitCountRes implements XDRType, Serializable {
    public int              msgCode;
    public UmapBitCountOutput[] ubc;

    public GetUmapBitCountRes() {
    }

    public GetUmapBitCountRes(int msgCode, UmapBitCountOutput[] ubc) {
        this.msgCode = msgCode;
        this.ubc = ubc;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(ubc.length);
        for (int i = 0; i < ubc.length; i++) ubc[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        // With a count of zero nothing more is read, and ubc becomes an empty array rather than
        // null, so ubc.length can be read without a null check.
        int l = xs.xdr_decode_int();
        List<UmapBitCountOutput> list = new ArrayList<UmapBitCountOutput>();
        for (int i = 0; i < l; i++) {
            UmapBitCountOutput item = new UmapBitCountOutput();
            item.xdr_decode(xs);
            list.add(item);
        }
        ubc = list.toArray(new UmapBitCountOutput[list.size()]);
    }
}
