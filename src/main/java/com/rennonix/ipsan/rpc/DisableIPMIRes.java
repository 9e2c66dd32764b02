/*
 * Wraps a single int result code, rc, as an XDR record; encoding and decoding each move exactly
 * one int, so the record occupies one XDR integer on the wire.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableIPMIRes implements XDRType, Serializable
{
    /**
     * int             rc;
     **/
    public int rc;


    public DisableIPMIRes()
    {
    }


    public DisableIPMIRes(int rc)
    {
        this.rc = rc;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(rc);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        rc = _xdrs_.xdr_decode_int();
    }
}
