/*
 * Holds one guid byte string, sent as a single XDR variable-length opaque with its length ahead of
 * the bytes and read back the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDevList implements XDRType, Serializable {
    public byte[] guid;

    public PhysicalDevList() {
    }

    public PhysicalDevList(byte[] guid) {
        this.guid = guid;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(guid);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        guid = stream.xdr_decode_opaque();
    }    
}
