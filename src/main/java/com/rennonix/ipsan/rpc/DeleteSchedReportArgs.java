/*
 * Holds an int handle and a string name that travel as one XDR record; encoding writes them in
 * declaration order, and decoding reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteSchedReportArgs implements XDRType, Serializable
{
    /**
     * int             handle;
     **/
    public int handle;

    /**
     * string          name;
     **/
    public String name;


    public DeleteSchedReportArgs()
    {
    }


    public DeleteSchedReportArgs(int handle, String name)
    {
        this.handle = handle;
        this.name = name;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(handle);
        _xdrs_.xdr_encode_string(name);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        // Decoding must mirror xdr_encode exactly, int first and then string, or every later field
        // is misread.
        handle = _xdrs_.xdr_decode_int();
        name = _xdrs_.xdr_decode_string();
    }
}
