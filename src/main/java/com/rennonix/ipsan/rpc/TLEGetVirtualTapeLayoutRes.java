/*
 * Holds an int rc and an array of VirtualSegment records, serialized to an XDRStream as rc, the
 * segment count, then each segment's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVirtualTapeLayoutRes implements XDRType, Serializable
{
    public int rc;
    public VirtualSegment[] segment;
    public TLEGetVirtualTapeLayoutRes()
    {
    }
    public TLEGetVirtualTapeLayoutRes(
            int rc,
            VirtualSegment[] segment)
    {
        this.rc = rc;
        this.segment = segment;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(rc);
        xdrs.xdr_encode_int(segment.length);
        for (int i=0; i<segment.length; ++i)		this.segment[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        int i;
        this.rc = xdrs.xdr_decode_int();
        {
            // The stream's count sizes the array. All segments are created before any decodes, and
            // each reads in index order to mirror encode; encode itself needs segment and its
            // entries non-null.
            segment = new VirtualSegment[xdrs.xdr_decode_int()];
            for (i=0; i<segment.length; ++i)		this.segment[i] = new VirtualSegment();
            for (i=0; i<segment.length; ++i)		this.segment[i].xdr_decode(xdrs);
        }
    }

}
