/*
 * Carries just a handle and a vid, written to and read from an XDRStream as two ints in that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeselectTimeMarkArgs implements XDRType, Serializable
{
    public int handle;
    public int vid;
    
    public DeselectTimeMarkArgs() {
    }
    
    public DeselectTimeMarkArgs(final int _handle, final int _vid) {
        this.handle = _handle;
        this.vid = _vid;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.vid);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        // With no opaque field, the record is always exactly two ints, and decoding reads just
        // those two values.
        this.handle = xdr.xdr_decode_int();
        this.vid = xdr.xdr_decode_int();
    }
}
