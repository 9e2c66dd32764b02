/*
 * Holds one NTP server name with its minimum and maximum poll values, and converts them to and
 * from XDR: the name as an XDR string, then the two ints. Encode and decode share this order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NTPServerList implements XDRType, Serializable
{
    public String server;
    public int minPoll;
    public int maxPoll;

    public NTPServerList()
    {
    }

    public NTPServerList( String server, int minPoll, int maxPoll )
    {
        this.server = server;
        this.minPoll = minPoll;
        this.maxPoll = maxPoll;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        // Unlike the byte-array names in the other types, the server is a Java String, so the
        // XDRStream string methods handle the conversion.
        xdrs.xdr_encode_string(server);
        xdrs.xdr_encode_int(minPoll);
        xdrs.xdr_encode_int(maxPoll);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        server = xdrs.xdr_decode_string();
        minPoll = xdrs.xdr_decode_int();
        maxPoll = xdrs.xdr_decode_int();
    }
}
