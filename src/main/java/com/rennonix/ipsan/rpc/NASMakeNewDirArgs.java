/*
 * Moves handle and a sharePath byte array across an XDR stream, int first and opaque second, in
 * both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASMakeNewDirArgs implements XDRType, Serializable {

    public int handle;
    public byte[] sharePath;

    public NASMakeNewDirArgs() {

    }

    public NASMakeNewDirArgs(int handle, byte[] sharePath) {
        this.handle = handle;
        // sharePath is kept by reference; its bytes are not checked or copied.
        this.sharePath = sharePath;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(sharePath);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // Decoding assigns whatever array the stream returns, replacing the previous sharePath.
        sharePath = xdrs.xdr_decode_opaque();
    }
}
