/*
 * Returns a status code followed by one nested ISKeyPackageInfo, which encodes and decodes itself
 * right after msgCode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetISKeyPackageInfoRes implements XDRType, Serializable
{
    public int msgCode;

    /**
     * Initialized so that a reply built with the no-argument constructor can be encoded; decoding
     * replaces it with a new instance rather than filling this one.
     */
    public ISKeyPackageInfo keyPackageInfo = new ISKeyPackageInfo();

    public GetISKeyPackageInfoRes()
    {
    }

    public GetISKeyPackageInfoRes(int msgCode,
            ISKeyPackageInfo keyPackageInfo)
    {
        this.msgCode = msgCode;
        this.keyPackageInfo = keyPackageInfo;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        keyPackageInfo.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        keyPackageInfo = new ISKeyPackageInfo();
        keyPackageInfo.xdr_decode(xdrs);
    }
}
