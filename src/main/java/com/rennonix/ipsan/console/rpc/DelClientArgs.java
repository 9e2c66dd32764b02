/*
 * Holds a handle and an opaque XML byte payload, and moves them to and from an XDRStream as one
 * argument record.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class DelClientArgs implements XDRType
{
    public int handle;
    public byte[] xmlData;
    
    public DelClientArgs() {
    }
    
    public DelClientArgs(final int _handle, final byte[] _xmlData) {
        this.handle = _handle;
        this.xmlData = _xmlData;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_opaque(this.xmlData);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        // Fields are read in exactly the order xdr_encode writes them, handle first, so the two
        // methods must stay in step.
        this.handle = xdr.xdr_decode_int();
        this.xmlData = xdr.xdr_decode_opaque();
    }
}
