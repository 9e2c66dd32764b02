/*
 * Packs two ints, a handle and an id, into one XDR record; xdr_encode emits handle before id, and
 * xdr_decode reads them in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteVirtualDiskArgs implements XDRType, Serializable
{
    /**
     * int                             handle;
     **/
    public int handle;

    /**
     * int                             id;
     **/
    public int id;


    public DeleteVirtualDiskArgs()
    {
    }


    public DeleteVirtualDiskArgs(int handle, int id)
    {
        this.handle = handle;
        this.id = id;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(handle);
        _xdrs_.xdr_encode_int(id);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        // Both fields are plain ints, so swapping these two reads would still decode without error
        // but would silently exchange handle and id.
        handle = _xdrs_.xdr_decode_int();
        id = _xdrs_.xdr_decode_int();
    }
}
