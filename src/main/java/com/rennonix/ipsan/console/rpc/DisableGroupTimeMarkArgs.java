/*
 * Encodes a handle, a gid, a force int and an opaque XML payload into an XDRStream, and reads them
 * back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableGroupTimeMarkArgs implements XDRType, Serializable
{
    public int handle;
    public int gid;
    public int force;
    public byte[] xmlData;
    
    /**
     * The no-argument form leaves every field at its default, zero or null, until xdr_decode
     * assigns them.
     */
    public DisableGroupTimeMarkArgs() {
    }
    
    public DisableGroupTimeMarkArgs(final int _handle, final int _gid, final int _force, final byte[] _xmlData) {
        this.handle = _handle;
        this.gid = _gid;
        this.force = _force;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.gid);
        xdr.xdr_encode_int(this.force);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.gid = xdr.xdr_decode_int();
        // force is read third, after gid; any int value is accepted and stored as is.
        this.force = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
