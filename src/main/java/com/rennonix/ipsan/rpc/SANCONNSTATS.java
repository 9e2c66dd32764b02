/*
 * Reports connection stats as a bridgeID and an errors count, sent and read as two consecutive XDR
 * ints in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCONNSTATS implements XDRType, Serializable
{
    public int bridgeID;
    /**
     * errors stays 0 after the no-argument constructor until it is set or decoded.
     */
    public int errors;
    
    public SANCONNSTATS()
    {
    }
    
    public SANCONNSTATS(
        int bridgeID,
        int errors
    )
    {
        this.bridgeID = bridgeID;
        this.errors   = errors;
    }
    
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(this.bridgeID);
        xdrs.xdr_encode_int(this.errors);
    }
    
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.bridgeID = xdrs.xdr_decode_int();
        this.errors   = xdrs.xdr_decode_int();
    }
}
