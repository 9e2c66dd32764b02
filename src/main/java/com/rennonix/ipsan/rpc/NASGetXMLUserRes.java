/*
 * Holds msgCode and an opaque byte array and converts them to and from an XDR stream in a fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetXMLUserRes implements XDRType, Serializable {

    public int msgCode;
    public byte[] data;

    public NASGetXMLUserRes() {

    }

    public NASGetXMLUserRes(int msgCode, byte[] data) {
        this.msgCode = msgCode;
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        // Only the int and the opaque are written, with no type tag in front, so the receiver must
        // already know this record's shape.
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }
}
