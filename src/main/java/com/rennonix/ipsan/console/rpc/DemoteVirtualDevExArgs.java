/*
 * Uses the same layout as DemoteVirtualDevArgs, plus one more int, isRoleReversal, placed after id
 * and before the XML payload. All fields are written and read through an XDRStream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DemoteVirtualDevExArgs implements XDRType, Serializable
{
    public int handle;
    public int isGroupID;
    public int id;
    public int isRoleReversal;
    public byte[] xmlData;
    
    public DemoteVirtualDevExArgs() {
    }
    
    public DemoteVirtualDevExArgs(final int _handle, final int _isGroupID, final int _id, final int _isRoleReversal, final byte[] _xmlData) {
        this.handle = _handle;
        this.isGroupID = _isGroupID;
        this.id = _id;
        this.isRoleReversal = _isRoleReversal;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.isGroupID);
        xdr.xdr_encode_int(this.id);
        // Because isRoleReversal sits before the opaque bytes, this record's stream differs from
        // DemoteVirtualDevArgs after the third int. Data written by one class therefore does not
        // decode correctly as the other.
        xdr.xdr_encode_int(this.isRoleReversal);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.isGroupID = xdr.xdr_decode_int();
        this.id = xdr.xdr_decode_int();
        this.isRoleReversal = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
