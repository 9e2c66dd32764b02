/*
 * Carries a handle, a counted list of uid ints and a data byte string as one XDR record;
 * xdr_encode and xdr_decode visit the fields in the same order so each side reads what the other
 * wrote.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASSetXMLUserQuotaArgs implements XDRType, Serializable {
    public int handle;

    public int[] uid;

    public byte[] data;

    public NASSetXMLUserQuotaArgs() {
    }

    public NASSetXMLUserQuotaArgs(int handle, int[] uid, byte[] data) {
        this.handle = handle;
        this.uid = uid;
        this.data = data;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(handle);
        // The count goes ahead of the ids so xdr_decode can size its array first; uid {1000, 1001}
        // is written as 2, 1000, 1001. uid must be non-null here because its length is read.
        stream.xdr_encode_int(uid.length);
        for (int i=0; i<uid.length; i++) {
            stream.xdr_encode_int(uid[i]);
        }
        stream.xdr_encode_opaque(data);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        handle = stream.xdr_decode_int();
        // The count read here sizes the new array, and a negative count makes the allocation throw
        // NegativeArraySizeException.
        uid = new int[stream.xdr_decode_int()];
        for (int i=0; i< uid.length; i++) {
            uid[i] = stream.xdr_decode_int();
        }
        data = stream.xdr_decode_opaque();
    }    
}
