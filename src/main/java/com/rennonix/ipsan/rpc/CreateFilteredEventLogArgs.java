/*
 * Carries a handle, an EventLogFilter and two integers (index type and sort order) across an
 * XDRStream. The filter is nested inline: xdr_encode hands the same stream to the filter's own
 * xdr_encode between the handle and the index type, and xdr_decode mirrors that placement.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateFilteredEventLogArgs implements XDRType, Serializable
{

    public CreateFilteredEventLogArgs()
    {
        filter = new EventLogFilter();
    }

    public CreateFilteredEventLogArgs(int handle, EventLogFilter filter, int indexType, int sortOrder)
    {
        this.handle = handle;
        this.filter = filter;
        this.indexType = indexType;
        this.sortOrder = sortOrder;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        filter.xdr_encode(xdrs);
        xdrs.xdr_encode_int(indexType);
        xdrs.xdr_encode_int(sortOrder);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // A fresh filter is built before decoding, so this method does not overwrite a filter
        // object held elsewhere.
        filter = new EventLogFilter();
        filter.xdr_decode(xdrs);
        indexType = xdrs.xdr_decode_int();
        sortOrder = xdrs.xdr_decode_int();
    }

    public int handle;
    public EventLogFilter filter;
    public int indexType;
    public int sortOrder;
}
