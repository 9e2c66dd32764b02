/*
 * Holds the single int result code returned for an add-bond-port request, written to and read from
 * an XDRStream as one int in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddBondPort2Res implements XDRType, Serializable
{
    public int rc;

    public AddBondPort2Res()
    {}

    public AddBondPort2Res(int rc)
    {
        this.rc = rc;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(rc);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        rc = xdrs.xdr_decode_int();
    }
}
