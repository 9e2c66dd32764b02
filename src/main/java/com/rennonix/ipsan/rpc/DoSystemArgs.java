/*
 * Carries an int handle and a command string as an XDR record; xdr_encode writes the handle and
 * then the string, and xdr_decode restores them in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DoSystemArgs implements XDRType, Serializable
{
    /**
     * int             handle;
     **/
    public int handle;

    /**
     * string          cmd;
     **/
    public String cmd;


    public DoSystemArgs()
    {
    }


    public DoSystemArgs(int handle, String cmd)
    {
        this.handle = handle;
        this.cmd = cmd;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(handle);
        _xdrs_.xdr_encode_string(cmd);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        handle = _xdrs_.xdr_decode_int();
        // Read after the handle, matching the order in which xdr_encode writes them.
        cmd = _xdrs_.xdr_decode_string();
    }
}
