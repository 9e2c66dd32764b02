/*
 * Groups three strings, an initiator name, a user name and a CHAP secret, into one XDR-encodable
 * record. Both methods handle the strings in the same fixed order, name, user, secret, and reading
 * them in any other order would mix the fields up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RdeIscsiInitiator implements XDRType, Serializable
{

    public String initiatorName;

    public String userName;

    public String chapSecret;

    public RdeIscsiInitiator()
    {}

    public RdeIscsiInitiator(String initiatorName, String userName,
        String chapSecret)
    {
        this.initiatorName = initiatorName;
        this.userName = userName;
        this.chapSecret = chapSecret;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_string(initiatorName);
        xdrs.xdr_encode_string(userName);
        xdrs.xdr_encode_string(chapSecret);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        initiatorName = xdrs.xdr_decode_string();
        userName = xdrs.xdr_decode_string();
        chapSecret = xdrs.xdr_decode_string();
    }
}
