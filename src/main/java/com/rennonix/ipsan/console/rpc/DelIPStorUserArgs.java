/*
 * Writes a handle and a username given as raw bytes to an XDRStream, and reads the pair back in
 * the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelIPStorUserArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] username;
    
    public DelIPStorUserArgs() {
    }
    
    public DelIPStorUserArgs(final int _handle, final byte[] _username) {
        this.handle = _handle;
        this.username = _username;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // The username is written as opaque bytes, so no character encoding happens here; callers
        // decide the byte form of the name.
        xdr.xdr_encode_opaque(this.username);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.username = xdr.xdr_decode_opaque();
    }
}
