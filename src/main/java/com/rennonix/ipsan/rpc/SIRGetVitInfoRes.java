/*
 * Reply of an int return code followed by a SIRVitInfoList, whose encoding is left to that object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetVitInfoRes
    implements XDRType, Serializable
{
    public int retCode;
    public SIRVitInfoList list;

    public SIRGetVitInfoRes()
    {
        // Allocated up front so a default reply can be encoded without setting a list.
        list = new SIRVitInfoList();
    }

    public SIRGetVitInfoRes(int arg_retCode, SIRVitInfoList arg_list)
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
        // Each decode replaces the list with a new object instead of reusing the old one.
        list = new SIRVitInfoList();
        list.xdr_decode(xdrs);
    }
}
