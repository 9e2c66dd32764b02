/*
 * Packs one int handle into an XDR request argument that is encoded and decoded as a single
 * integer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumSchedReportsArgs implements XDRType, Serializable
{
    public int handle;
    
    public EnumSchedReportsArgs() {
    }
    
    public EnumSchedReportsArgs(final int handle) {
        this.handle = handle;
    }
    
    public void xdr_encode(final XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
    }
    
    /**
     * Consumes exactly the integer that encode produces, keeping the stream aligned for whatever
     * follows.
     */
    public void xdr_decode(final XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
    }
}
