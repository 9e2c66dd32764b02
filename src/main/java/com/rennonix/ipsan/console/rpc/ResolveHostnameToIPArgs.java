/*
 * Request of an int handle and a hostname byte array, carried over an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResolveHostnameToIPArgs implements XDRType, Serializable {
    public int handle;
    /**
     * Raw bytes; neither the character set nor the form of the hostname is checked before
     * encoding.
     */
    public byte[] hostname;

    public ResolveHostnameToIPArgs() {
    }

    public ResolveHostnameToIPArgs(int handle, byte[] hostname) {
        this.handle = handle;
        this.hostname = hostname;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(hostname);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        hostname = input.xdr_decode_opaque();
    }
}
