/*
 * Encodes a handle, isGroupID, an id and an opaque XML payload into an XDRStream, and reads them
 * back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableTimeMarkArgs implements XDRType, Serializable
{
    public int handle;
    public int isGroupID;
    public int id;
    public byte[] xmlData;
    
    public DisableTimeMarkArgs() {
    }
    
    public DisableTimeMarkArgs(final int _handle, final int _isGroupID, final int _id, final byte[] _xmlData) {
        this.handle = _handle;
        this.isGroupID = _isGroupID;
        this.id = _id;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.isGroupID);
        // The layout (three ints, then opaque bytes) is the same as DemoteVirtualDevArgs, so the
        // field order must stay handle, isGroupID, id.
        xdr.xdr_encode_int(this.id);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.isGroupID = xdr.xdr_decode_int();
        // id follows isGroupID on the stream; xdr_decode has no other way to tell the two ints
        // apart.
        this.id = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
