/*
 * Packs msgCode, the uid array and maxUid into one XDR record and unpacks them in the same order,
 * so both ends must agree on that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetUnixUsedUidListRes implements XDRType, Serializable {

    public int msgCode;
    public int[] uid;
    public int maxUid;

    public NASGetUnixUsedUidListRes() {

    }

    public NASGetUnixUsedUidListRes(int msgCode, int[] uid, int maxUid) {
        this.msgCode = msgCode;
        this.uid = uid;
        this.maxUid = maxUid;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // Writing uid.length before the elements lets xdr_decode size its array; an empty array
        // encodes as just the count 0, and a null one throws NullPointerException here.
        xdrs.xdr_encode_int(uid.length);
        for (int i = 0; i < uid.length; i++)
            xdrs.xdr_encode_int(uid[i]);
        xdrs.xdr_encode_int(maxUid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // The decoded count sizes a fresh array that replaces any earlier uid, and the loop reads
        // exactly that many ints before maxUid.
        uid = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < uid.length; i++)
            uid[i] = xdrs.xdr_decode_int();
        maxUid = xdrs.xdr_decode_int();
    }
}
