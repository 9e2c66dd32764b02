/*
 * Returns a status code followed by one nested ISKey; xdr_decode builds a fresh ISKey before
 * reading it, so a key passed to the constructor is never overwritten.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetISKeyRes implements XDRType, Serializable
{
    public int msgCode;

    public ISKey key = new ISKey();

    public GetISKeyRes()
    {
    }

    public GetISKeyRes(int msgCode, ISKey key)
    {
        this.msgCode = msgCode;
        this.key = key;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        key.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        key = new ISKey();
        key.xdr_decode(xdrs);
    }
}
