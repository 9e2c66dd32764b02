/*
 * Moves a reply of a message code and a ReplicationStatus array through an XDRStream: code, count,
 * then each status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicationStatusRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public ReplicationStatus [] status;

    public GetReplicationStatusRes() {}

    public GetReplicationStatusRes(
        int msgCode,
        ReplicationStatus [] status
    ) {
        this.msgCode = msgCode;
        this.status = status;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The no-arg constructor leaves status null, so it must be set before encoding or this
        // line throws NullPointerException; a count of 1 is followed by exactly one encoded
        // status.
        xdrs.xdr_encode_int(status.length);
        for (int i=0; i<status.length; i++)
            status[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        status = new ReplicationStatus[xdrs.xdr_decode_int()];
        for (int i=0; i<status.length; i++) {
            status[i] = new ReplicationStatus();
            status[i].xdr_decode(xdrs);
        }
    }
}
