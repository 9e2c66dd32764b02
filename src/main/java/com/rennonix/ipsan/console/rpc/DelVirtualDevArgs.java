/*
 * Moves a handle, an id and an opaque XML payload through an XDRStream as one argument record,
 * writing and reading them in one fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelVirtualDevArgs implements XDRType, Serializable
{
    public int handle;
    public int id;
    public byte[] xmlData;
    
    public DelVirtualDevArgs() {
    }
    
    public DelVirtualDevArgs(final int _handle, final int _id, final byte[] _xmlData) {
        this.handle = _handle;
        this.id = _id;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_int(this.id);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        // id is decoded second, right after handle, to match xdr_encode; the XML bytes come last
        // as the only field whose size is not fixed.
        this.id = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
