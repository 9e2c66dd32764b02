/*
 * Holds a request of three integers (a handle, a view type and a sort order) and moves them to and
 * from an XDRStream. Encoding and decoding walk the fields in the same order, handle first, and
 * that order is the only thing that lets the other side tell the values apart.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateEventLogViewArgs implements XDRType, Serializable
{

    public CreateEventLogViewArgs()
    {
    }

    public CreateEventLogViewArgs(int handle, int viewType, int sortOrder)
    {
        this.handle = handle;
        this.viewType = viewType;
        this.sortOrder = sortOrder;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(viewType);
        xdrs.xdr_encode_int(sortOrder);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        viewType = xdrs.xdr_decode_int();
        sortOrder = xdrs.xdr_decode_int();
    }

    public int handle;
    public int viewType;
    public int sortOrder;
}
