/*
 * Pairs two variable-length byte strings, type then filename, in one XDR record; each carries its
 * own length, so the second starts right after the first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PackagePair implements XDRType, Serializable {
    public byte[] type;

    public byte[] filename;

    public PackagePair() {
    }

    public PackagePair(byte[] type, byte[] filename) {
        this.type = type;
        this.filename = filename;
    }

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(type);
        stream.xdr_encode_opaque(filename);
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        // type is read first to match xdr_encode.
        type = stream.xdr_decode_opaque();
        filename = stream.xdr_decode_opaque();
    }    
}
