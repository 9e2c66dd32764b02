/*
 * Reply carrying an int return code followed by a SIRClusterList, whose own version tag decides
 * whether any cluster entries follow.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetClusterListRes
    implements XDRType, Serializable
{
    public int retCode;
    public SIRClusterList list;

    public SIRGetClusterListRes()
    {
        // Allocates an empty list, so a default reply encodes as return code 0 and list version 0,
        // with no cluster body.
        list = new SIRClusterList();
    }

    public SIRGetClusterListRes(int arg_retCode, SIRClusterList arg_list)
    {
        retCode = arg_retCode;
        list = arg_list;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        list.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // Each decode builds a new list rather than filling the existing one.
        list = new SIRClusterList();
        list.xdr_decode(xdrs);
    }
}
