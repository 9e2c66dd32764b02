/*
 * Moves a reply of a message code and an SNSInfo array through an XDRStream; unlike
 * GetSNSInfo2Res, no switchType comes ahead of the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSNSInfoRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public SNSInfo [] snsInfo;

    public GetSNSInfoRes() {}

    public GetSNSInfoRes(
        int msgCode,
        SNSInfo [] snsInfo
    ) {
        this.msgCode = msgCode;
        this.snsInfo = snsInfo;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(snsInfo.length);
        for (int i=0; i<snsInfo.length; i++)
            snsInfo[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // Each SNSInfo is decoded straight after the count, so a stream with a count of 2 must
        // hold exactly two entries next.
        snsInfo = new SNSInfo[xdrs.xdr_decode_int()];
        for (int i=0; i<snsInfo.length; i++) {
            snsInfo[i] = new SNSInfo();
            snsInfo[i].xdr_decode(xdrs);
        }
    }
}
