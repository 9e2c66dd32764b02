/*
 * Encodes a handle, a gid, a force int and an opaque XML payload into an XDRStream, and reads them
 * back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableGroupBackupArgs implements XDRType, Serializable
{
    public int handle;
    public int gid;
    public int force;
    public byte[] xmlData;
    
    public DisableGroupBackupArgs() {
    }
    
    public DisableGroupBackupArgs(final int _handle, final int _gid, final int _force, final byte[] _xmlData) {
        this.handle = _handle;
        this.gid = _gid;
        this.force = _force;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.gid);
        // force is sent as a plain int; this class passes any value through unchanged and gives no
        // meaning to zero or any other value.
        xdr.xdr_encode_int(this.force);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.gid = xdr.xdr_decode_int();
        this.force = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
