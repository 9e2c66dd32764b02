/*
 * Encodes four ints in a fixed order: handle, timeout, sanInstance, then nasInstance. xdr_decode
 * reads them back in that same order, so reordering the fields in either method breaks
 * compatibility with the other side.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BeginTransactionArgs implements XDRType, Serializable {
    public int handle;
    public int timeout;
    public int sanInstance;
    public int nasInstance;

    public BeginTransactionArgs() {
    }

    public BeginTransactionArgs(
            int handle,
            int timeout,
            int sanInstance,
            int nasInstance) {
        this.handle = handle;
        this.timeout = timeout;
        this.sanInstance = sanInstance;
        this.nasInstance = nasInstance;
    }

    /**
     * The sequence here is the whole wire contract. For handle 10, timeout 30, sanInstance 1 and
     * nasInstance 0, the stream carries 10, 30, 1, 0.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        xdrs.xdr_encode_int(this.timeout);
        xdrs.xdr_encode_int(this.sanInstance);
        xdrs.xdr_encode_int(this.nasInstance);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.timeout = xdrs.xdr_decode_int();
        this.sanInstance = xdrs.xdr_decode_int();
        this.nasInstance = xdrs.xdr_decode_int();
    }
}
