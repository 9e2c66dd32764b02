/*
 * Packs three values, debugMode, cacheSize and saniiioFlags, into an XDR record of three ints,
 * encoded and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCCFG implements XDRType, Serializable
{
    public int debugMode;
    public int cacheSize;
    public int saniiioFlags;
    
    public SANCCFG()
    {
    }
    
    public SANCCFG(
        int debugMode,
        int cacheSize,
        int saniiioFlags
    )
    {
        this.debugMode   = debugMode;
        this.cacheSize   = cacheSize;
        this.saniiioFlags = saniiioFlags;
    }
    
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(this.debugMode);
        xdrs.xdr_encode_int(this.cacheSize);
        // The reader relies only on position, so adding a field means changing both methods at the
        // same spot.
        xdrs.xdr_encode_int(this.saniiioFlags);
    }
    
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.debugMode    = xdrs.xdr_decode_int();
        this.cacheSize    = xdrs.xdr_decode_int();
        this.saniiioFlags = xdrs.xdr_decode_int();
    }
}
