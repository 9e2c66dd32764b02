/*
 * Holds a status code and a list of Line records and carries them across an XDR stream as code,
 * then count, then each record.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSoftwareUpdateStatusRes implements XDRType, Serializable {
    public int     msgCode;
    public Line[] line;

    public GetSoftwareUpdateStatusRes() {
    }

    public GetSoftwareUpdateStatusRes(int msgCode, Line[] line) {
        this.msgCode = msgCode;
        this.line = line;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(line.length);
        for (int i = 0; i < line.length; i++) line[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        // Items collect in a list and become an array only at the end, so if a Line fails partway,
        // the RPCException leaves line holding its earlier array, though msgCode has already been
        // overwritten.
        List<Line> list = new ArrayList<Line>();
        for (int i = 0; i < l; i++) {
        	Line item = new Line();
            item.xdr_decode(xs);
            list.add(item);
        }
        line = list.toArray(new Line[list.size()]);
    }
}
