/*
 * Wraps a list of NTP server entries and sends it as an XDR count followed by each entry's own
 * encoding. Decode rebuilds the array in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NTP implements XDRType, Serializable
{
    public NTPServerList[] list;

    public NTP()
    {
    }

    public NTP( NTPServerList[] list )
    {
        this.list = list;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(list.length);
        for( int i=0 ; i<list.length ; i++ ) list[i].xdr_encode(xdrs);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        // The array length comes from the stream; each slot is created empty and then filled by
        // that entry's xdr_decode, in order.
        list = new NTPServerList[ xdrs.xdr_decode_int() ];
        for( int i=0 ; i<list.length ; i++ )
        {
            list[i] = new NTPServerList();
            list[i].xdr_decode(xdrs);
        }
    }
}
