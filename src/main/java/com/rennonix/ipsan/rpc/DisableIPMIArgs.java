/*
 * Sends a single int handle as an XDR record; the empty constructor lets xdr_decode fill a new
 * instance from the stream, while the other constructor sets the handle for encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableIPMIArgs implements XDRType, Serializable
{
    /**
     * int             handle;
     **/
    public int handle;


    public DisableIPMIArgs()
    {
    }


    public DisableIPMIArgs(int handle)
    {
        this.handle = handle;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(handle);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        handle = _xdrs_.xdr_decode_int();
    }
}
