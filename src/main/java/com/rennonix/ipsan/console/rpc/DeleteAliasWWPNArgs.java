/*
 * Encodes a handle, a fixed-size wwpn, a counted list of RPCWWPNList records and an opaque XML
 * payload into an XDRStream. Each list element is handled by its own xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteAliasWWPNArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] wwpn;
    public RPCWWPNList[] list;
    public byte[] xmlData;
    
    public DeleteAliasWWPNArgs() {
        // Starts with an 8-byte buffer, which matches the fixed length used for wwpn on the
        // stream.
        this.wwpn = new byte[8];
    }
    
    public DeleteAliasWWPNArgs(final int _handle, final byte[] _wwpn, final RPCWWPNList[] _list, final byte[] _xmlData) {
        this.wwpn = new byte[8];
        this.handle = _handle;
        this.wwpn = _wwpn;
        this.list = _list;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // wwpn is written with an explicit length of 8, unlike xmlData, and xdr_decode reads it
        // back with the same length.
        xdr.xdr_encode_opaque(this.wwpn, 8);
        xdr.xdr_encode_int(this.list.length);
        for (int i = 0; i < this.list.length; ++i) {
            this.list[i].xdr_encode(xdr);
        }
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.wwpn = xdr.xdr_decode_opaque(8);
        // Each element is created with the no-argument constructor and then filled by its own
        // xdr_decode, so RPCWWPNList must keep that constructor.
        this.list = new RPCWWPNList[xdr.xdr_decode_int()];
        for (int i = 0; i < this.list.length; ++i) {
            this.list[i] = new RPCWWPNList();
            this.list[i].xdr_decode(xdr);
        }
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
