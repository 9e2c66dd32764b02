/*
 * Writes a handle and a name held as raw bytes to an XDRStream, and reads the same two fields back
 * in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteReportArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] name;
    
    public DeleteReportArgs() {
    }
    
    public DeleteReportArgs(final int _handle, final byte[] _name) {
        this.handle = _handle;
        this.name = _name;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        xdr.xdr_encode_opaque(this.name);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        // The name is decoded as variable-length opaque data, so its size comes from the stream
        // rather than from this class.
        this.name = xdr.xdr_decode_opaque();
    }
}
