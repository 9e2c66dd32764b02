/*
 * Writes a handle, a username held as opaque bytes and an access int to an XDRStream, and rebuilds
 * all three from one.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelIPStorUser2Args implements XDRType, Serializable
{
    public int handle;
    public byte[] username;
    public int access;
    
    public DelIPStorUser2Args() {
    }
    
    public DelIPStorUser2Args(final int _handle, final byte[] _username, final int _access) {
        this.handle = _handle;
        this.username = _username;
        this.access = _access;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // The opaque username sits between the two ints, so xdr_decode must read it second.
        // Because access comes after the name, the stream starts with the same two items as
        // DelIPStorUserArgs.
        xdr.xdr_encode_opaque(this.username);
        xdr.xdr_encode_int(this.access);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.username = xdr.xdr_decode_opaque();
        this.access = xdr.xdr_decode_int();
    }
}
