/*
 * Moves a reply of a message code and an SNSInfoList array through an XDRStream: code, count, then
 * each list.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSNSInfoBatchRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public SNSInfoList [] sns;

    public GetSNSInfoBatchRes() {}

    public GetSNSInfoBatchRes(
        int msgCode,
        SNSInfoList [] sns
    ) {
        this.msgCode = msgCode;
        this.sns = sns;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // Every element must be non-null; an array of two lists writes the code, 2, and then both
        // lists in index order.
        xdrs.xdr_encode_int(sns.length);
        for (int i=0; i<sns.length; i++)
            sns[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        sns = new SNSInfoList[xdrs.xdr_decode_int()];
        for (int i=0; i<sns.length; i++) {
            sns[i] = new SNSInfoList();
            sns[i].xdr_decode(xdrs);
        }
    }
}
