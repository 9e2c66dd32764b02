/*
 * Holds msgCode, instance, requestCount and a counted int array vid, moved to and from XDR in that
 * order. The vid array is written as its length followed by each element. requestCount and
 * vid.length travel as separate values, and nothing here ties one to the other.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateResourceRes  implements  XDRType, Serializable {

    public int msgCode;
    public int instance;
    public int requestCount;
    public int[] vid;

    public CreateResourceRes() {
    }

    public CreateResourceRes(int init_msgCode, int init_instance, int init_requestCount, int[] init_vid) {
        this.msgCode = init_msgCode;
        this.instance = init_instance;
        this.requestCount = init_requestCount;
        this.vid = init_vid;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.instance);
        stream.xdr_encode_int(this.requestCount);
        stream.xdr_encode_int(this.vid.length);
        for (int i = 0; i < this.vid.length; i++) {
            stream.xdr_encode_int(this.vid[i]);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        this.instance = stream.xdr_decode_int();
        this.requestCount = stream.xdr_decode_int();
        // For example, a count of 2 followed by 7 and 9 decodes to vid = {7, 9}, and a count of 0
        // gives an empty array.
        this.vid = new int[stream.xdr_decode_int()];
        for (int i = 0; i < this.vid.length; i++)
            this.vid[i] = stream.xdr_decode_int();
    }
}
