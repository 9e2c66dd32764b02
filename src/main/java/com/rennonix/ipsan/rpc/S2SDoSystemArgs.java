package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is handle, cmd as an XDR string, then wait as an int. Decode must read in this exact
 * order, because XDR carries no field tags.
 */
public class S2SDoSystemArgs implements XDRType, Serializable {
    public int handle;
    public String cmd;
    public int wait;

    public S2SDoSystemArgs() {}

    public S2SDoSystemArgs(int handle, String cmd, int wait) {
        this.handle = handle;
        this.cmd = cmd;
        this.wait = wait;
    }

    @Override public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_string(this.cmd);
        xdrs.xdr_encode_int(this.wait);
    }

    @Override public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.cmd = xdrs.xdr_decode_string();
        this.wait = xdrs.xdr_decode_int();
    }
}
