/*
 * Sends a handle and an ip byte array through an XDR stream, the int first and the opaque bytes
 * second, and decodes them in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VerifyIPAddressArgs implements XDRType, Serializable {
    public int handle;
    /**
     * Kept as raw opaque bytes; no length or format is checked here.
     */
    public byte[] ip;

    public VerifyIPAddressArgs() {
    }

    public VerifyIPAddressArgs(int handle, byte[] ip) {
        this.handle = handle;
        this.ip = ip;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_opaque(this.ip);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.ip = stream.xdr_decode_opaque();
    }
}
