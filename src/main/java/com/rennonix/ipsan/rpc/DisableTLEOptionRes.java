/*
 * Wraps the int result code rc for the XDR stream; xdr_decode replaces rc with the next int read,
 * and a read failure surfaces as an RPCException thrown to the caller.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableTLEOptionRes implements XDRType, Serializable
{
    /**
     * int             rc;
     **/
    public int rc;


    public DisableTLEOptionRes()
    {
    }


    public DisableTLEOptionRes(int rc)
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
