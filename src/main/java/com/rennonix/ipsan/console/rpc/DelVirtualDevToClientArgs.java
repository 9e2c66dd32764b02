/*
 * Encodes a handle, a cid, a vid and an opaque XML payload into an XDRStream and decodes them
 * back, keeping one field order in both directions.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelVirtualDevToClientArgs implements XDRType, Serializable
{
    public int handle;
    public int cid;
    public int vid;
    public byte[] xmlData;
    
    public DelVirtualDevToClientArgs() {
    }
    
    public DelVirtualDevToClientArgs(final int _handle, final int _cid, final int _vid, final byte[] _xmlData) {
        this.handle = _handle;
        this.cid = _cid;
        this.vid = _vid;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // cid goes before vid, and both are plain ints. Swapping them on only one side would not
        // fail; it would silently exchange the two values on decode.
        xdr.xdr_encode_int(this.cid);
        xdr.xdr_encode_int(this.vid);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.cid = xdr.xdr_decode_int();
        this.vid = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
