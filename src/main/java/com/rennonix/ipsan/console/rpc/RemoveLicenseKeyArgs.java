/*
 * Request pairing an int handle with a byte array key_code, written to and read from an XDR stream
 * in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveLicenseKeyArgs implements XDRType, Serializable{

    public int handle;
    public byte[] key_code;
    
    public RemoveLicenseKeyArgs() {        
    }

    public RemoveLicenseKeyArgs(int handle, byte[] key_code) {
        this.handle = handle;
        this.key_code = key_code;
    }

    /**
     * The fixed-size int goes first, so the reader meets it before the variable-length opaque that
     * follows.
     */
    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(key_code);        
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        key_code = input.xdr_decode_opaque();
    }
}
