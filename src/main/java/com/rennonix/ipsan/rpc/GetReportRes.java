/*
 * Moves a reply of a message code and an array of Line items through an XDRStream, writing and
 * reading the code, the item count and then each Line.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReportRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public Line [] content;

    public GetReportRes() {}

    public GetReportRes(
        int msgCode,
        Line [] content
    ) {
        this.msgCode = msgCode;
        this.content = content;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(content.length);
        for (int i=0; i<content.length; i++)
            content[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // The array is sized from the count before any Line is read; three Lines on the wire give
        // content.length 3.
        content = new Line[xdrs.xdr_decode_int()];
        for (int i=0; i<content.length; i++) {
            content[i] = new Line();
            content[i].xdr_decode(xdrs);
        }
    }
}
