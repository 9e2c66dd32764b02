package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Reply with msgCode followed by two XDR strings, std then err. Both are read back in that order,
 * so swapping lines in one method would mix up the values.
 */
public class S2SDoSystemRes implements XDRType, Serializable {
    public int msgCode;
    public String std;
    public String err;

    public S2SDoSystemRes() {}

    public S2SDoSystemRes(int msgCode, String std, String err) {
        this.msgCode = msgCode;
        this.std = std;
        this.err = err;
    }

    @Override public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_string(this.std);
        xdrs.xdr_encode_string(this.err);
    }

    @Override public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.std = xdrs.xdr_decode_string();
        this.err = xdrs.xdr_decode_string();
    }
}
