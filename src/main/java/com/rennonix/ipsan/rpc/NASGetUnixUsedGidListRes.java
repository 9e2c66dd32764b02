/*
 * Moves an int, a counted int array and a final int through an XDR stream, with xdr_encode and
 * xdr_decode using the same field order so each side can rebuild the other's values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetUnixUsedGidListRes implements XDRType, Serializable {

    public int msgCode;
    public int[] gid;
    public int maxGid;

    public NASGetUnixUsedGidListRes() {

    }

    public NASGetUnixUsedGidListRes(int msgCode, int[] gid, int maxGid) {
        this.msgCode = msgCode;
        this.gid = gid;
        this.maxGid = maxGid;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The count goes ahead of the elements so xdr_decode knows how many ints follow; gid {100,
        // 200} with maxGid 500 yields msgCode, 2, 100, 200, 500.
        xdrs.xdr_encode_int(gid.length);
        for (int i = 0; i < gid.length; i++)
            xdrs.xdr_encode_int(gid[i]);
        xdrs.xdr_encode_int(maxGid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // A negative count makes this allocation throw NegativeArraySizeException before any
        // element is read.
        gid = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < gid.length; i++)
            gid[i] = xdrs.xdr_decode_int();
        maxGid = xdrs.xdr_decode_int();
    }
}
