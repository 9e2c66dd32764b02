/*
 * Pairs msgCode with a raw byte array and moves both across an XDR stream, int first, then opaque.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetXMLConfigRes implements XDRType, Serializable {

    public int msgCode;
    public byte[] data;

    public NASGetXMLConfigRes() {

    }

    public NASGetXMLConfigRes(int msgCode, byte[] data) {
        // Stores data by reference; the bytes are neither copied nor checked.
        this.msgCode = msgCode;
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // The int must be read before the opaque so the positions match xdr_encode.
        msgCode = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }
}
