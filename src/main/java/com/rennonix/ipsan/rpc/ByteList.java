/*
 * Wraps one variable-length byte array. xdr_encode writes element as XDR opaque data, and
 * xdr_decode replaces element with the bytes read from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ByteList implements XDRType, Serializable {
    public byte[] element;

    public ByteList() {
    }

    /**
     * The array reference is kept, not copied, so later changes to the caller's array show up in
     * what is encoded.
     */
    public ByteList(byte[] element) {
        this.element = element;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_opaque(this.element);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.element = xdrs.xdr_decode_opaque();
    }
}
