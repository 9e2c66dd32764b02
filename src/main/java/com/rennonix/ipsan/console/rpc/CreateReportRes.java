/*
 * Holds msgCode and a variable-length array of Line records. On XDR the array goes out as its
 * length, then each Line in turn, and is read back the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReportRes   implements  XDRType, Serializable  {
    
    public int msgCode;
    public Line[] result;

    public CreateReportRes() {
    }

    public CreateReportRes(int init_msgCode, Line[] init_result) {
        this.msgCode = init_msgCode;
        this.result = init_result;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.result.length);
        for (int i = 0; i < this.result.length; i++) {
            this.result[i].xdr_encode(stream);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        // The array is sized from the count read off the stream, and each slot gets a new Line
        // that decodes itself. For example, a count of 2 reads two Line records, and a count of 0
        // gives an empty array.
        this.result = new Line[stream.xdr_decode_int()];
        for (int i = 0; i < this.result.length; i++) {
            this.result[i] = new Line();
            this.result[i].xdr_decode(stream);
        }
    }
}
