/*
 * Holds four ints with the same layout as BeginTransactionArgs, except that msgCode takes the
 * first slot where the arguments carry handle. xdr_encode and xdr_decode share one field order, so
 * each int lands in its matching field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BeginTransactionRes implements XDRType, Serializable {
    public int msgCode;
    public int timeout;
    public int sanInstance;
    public int nasInstance;

    public BeginTransactionRes() {
    }

    public BeginTransactionRes(
            int msgCode,
            int timeout,
            int sanInstance,
            int nasInstance) {
        this.msgCode = msgCode;
        this.timeout = timeout;
        this.sanInstance = sanInstance;
        this.nasInstance = nasInstance;
    }

    /**
     * msgCode is written first, and the decoder relies on that position. With msgCode 0 and
     * timeout 30, the first two ints on the wire are 0 and 30.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.timeout);
        xdrs.xdr_encode_int(this.sanInstance);
        xdrs.xdr_encode_int(this.nasInstance);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.timeout = xdrs.xdr_decode_int();
        this.sanInstance = xdrs.xdr_decode_int();
        this.nasInstance = xdrs.xdr_decode_int();
    }
}
