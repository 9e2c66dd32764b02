/*
 * Moves a reply of a message code and a QueueObject array through an XDRStream as code, count and
 * then each object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetQueueObjectsRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;


    public QueueObject [] obj;

    public GetQueueObjectsRes() {}

    public GetQueueObjectsRes(
        int msgCode,
        QueueObject [] obj
    ) {
        this.msgCode = msgCode;
        this.obj = obj;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(obj.length);
        for (int i=0; i<obj.length; i++)
            obj[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // Each slot gets a new QueueObject that then decodes itself from the stream, so a count of
        // 0 leaves obj an empty array rather than null.
        obj = new QueueObject[xdrs.xdr_decode_int()];
        for (int i=0; i<obj.length; i++) {
            obj[i] = new QueueObject();
            obj[i].xdr_decode(xdrs);
        }
    }
}
