/*
 * Reply carrying an int return code followed by a SIRReplicationInfo, encoded by delegating to
 * that object's xdr_encode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetReplicationInfoRes
    implements XDRType, Serializable
{
    public int retCode;
    public SIRReplicationInfo info;

    public SIRGetReplicationInfoRes()
    {
        // A default instance gets an allocated info so it can be encoded immediately.
        info = new SIRReplicationInfo();
    }

    public SIRGetReplicationInfoRes(int arg_retCode, SIRReplicationInfo arg_info)
    {
        retCode = arg_retCode;
        info = arg_info;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        info.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // Decoding builds a new info object rather than filling the existing one.
        info = new SIRReplicationInfo();
        info.xdr_decode(xdrs);
    }
}
