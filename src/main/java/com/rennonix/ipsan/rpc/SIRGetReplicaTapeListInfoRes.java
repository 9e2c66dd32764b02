/*
 * Reply of an int return code followed by a SIRReplicaTapeListInfo body, whose encoding is
 * delegated to that object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetReplicaTapeListInfoRes
    implements XDRType, Serializable
{
    public int retCode;
    public SIRReplicaTapeListInfo info;

    public SIRGetReplicaTapeListInfoRes()
    {
        // A non-null default lets an empty reply be encoded; what it writes depends on
        // SIRReplicaTapeListInfo's own defaults.
        info = new SIRReplicaTapeListInfo();
    }

    public SIRGetReplicaTapeListInfoRes(int arg_retCode, SIRReplicaTapeListInfo arg_info)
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
        // The return code must come first to match xdr_encode, before the body is decoded into a
        // new object.
        retCode = xdrs.xdr_decode_int();
        info = new SIRReplicaTapeListInfo();
        info.xdr_decode(xdrs);
    }
}
