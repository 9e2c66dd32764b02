/*
 * Wraps a single int result code as an XDR record; xdr_encode writes it, and xdr_decode overwrites
 * the field with the next int read from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteVirtualDiskRes implements XDRType, Serializable
{
    /**
     * int                             rc;
     **/
    public int rc;


    public DeleteVirtualDiskRes()
    {
    }


    public DeleteVirtualDiskRes(int rc)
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
