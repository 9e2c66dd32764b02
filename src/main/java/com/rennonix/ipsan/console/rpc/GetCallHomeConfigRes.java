/*
 * Pairs msgCode with a nested CallHomeConfig. It encodes the int first and then hands the stream
 * to the nested object for the rest.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCallHomeConfigRes implements XDRType, Serializable {
    /**
     * struct GetCallHomeConfigRes
     */
    public int msgCode;
    /**
     * Created eagerly so a default-built object can be encoded without assigning conf. It must be
     * non-null when xdr_encode runs.
     */
    public CallHomeConfig conf = new CallHomeConfig();

    public GetCallHomeConfigRes() {
    }

    public GetCallHomeConfigRes(int msgCode, CallHomeConfig conf) {
        this.msgCode = msgCode;
        this.conf = conf;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        this.conf.xdr_encode(xdrs);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        // A new CallHomeConfig is created on every decode, so any instance passed to the
        // constructor is not overwritten.
        this.conf = new CallHomeConfig();
        this.conf.xdr_decode(xdrs);
    }
}
