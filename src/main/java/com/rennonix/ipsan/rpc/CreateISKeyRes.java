/*
 * Carries a single message code as the whole reply: xdr_encode writes that integer to the
 * XDRStream and xdr_decode reads it back into msgCode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateISKeyRes implements XDRType, Serializable
{

    public CreateISKeyRes()
    {
    }

    public CreateISKeyRes(int msgCode)
    {
        this.msgCode = msgCode;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
    }

    public int msgCode;
}
