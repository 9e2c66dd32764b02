/*
 * Maps two ints, msgCode then timestamp, to and from XDR, and both methods must keep that order.
 * The timestamp is a 32-bit int here, so it cannot carry values beyond Integer.MAX_VALUE.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeMarkRes  implements  XDRType, Serializable  {

    public int msgCode;
    public int timestamp;

    public CreateTimeMarkRes() {
    }

    public CreateTimeMarkRes(int init_msgCode, int init_timestamp) {
        this.msgCode = init_msgCode;
        this.timestamp = init_timestamp;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.timestamp);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        this.timestamp = stream.xdr_decode_int();
    }
}
