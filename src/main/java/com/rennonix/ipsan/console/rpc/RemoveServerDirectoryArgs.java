/*
 * Request of an int handle followed by a byte array name, encoded to and decoded from an XDR
 * stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveServerDirectoryArgs implements XDRType, Serializable{

    public int handle;
    /**
     * Held as raw bytes; no character set is applied here, so callers convert any text themselves
     * before sending.
     */
    public byte[] name;
    
    public RemoveServerDirectoryArgs() {        
    }

    public RemoveServerDirectoryArgs(int handle, byte[] name) {
        this.handle = handle;
        this.name = name;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(name);        
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        name = input.xdr_decode_opaque();
    }
}
