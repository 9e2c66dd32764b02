/*
 * Encodes a handle, a vid and an opaque XML payload into an XDRStream and decodes them back in the
 * same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableBackupArgs implements XDRType, Serializable
{
    public int handle;
    public int vid;
    public byte[] xmlData;
    
    public DisableBackupArgs() {
    }
    
    public DisableBackupArgs(final int _handle, final int _vid, final byte[] _xmlData) {
        this.handle = _handle;
        this.vid = _vid;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // Two ints followed by opaque bytes is the same layout EnableBackupArgs uses, so either
        // class can decode what the other writes.
        xdr.xdr_encode_int(this.vid);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.vid = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
