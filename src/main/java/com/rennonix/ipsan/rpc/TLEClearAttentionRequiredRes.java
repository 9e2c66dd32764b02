/*
 * Wraps a single int result code, which is written to and read from an XDR stream as one int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEClearAttentionRequiredRes implements XDRType, Serializable {
    public int msgCode;

    public TLEClearAttentionRequiredRes() {
    }

    public TLEClearAttentionRequiredRes(int msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
    }

    /**
     * Overwrites msgCode with the next int read from the stream.
     */
    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
    }
}
