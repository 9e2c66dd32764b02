/*
 * Pairs an IP address with a netmask, both held as single ints, and writes or reads them as two
 * XDR ints, address first. Both methods must keep that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetCardInfo implements XDRType, Serializable
{
    public int ipAddr;
    public int netmask;

    public NetCardInfo()
    {
    }

    public NetCardInfo( int ipAddr, int netmask )
    {
        this.ipAddr = ipAddr;
        this.netmask = netmask;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(ipAddr);
        xdrs.xdr_encode_int(netmask);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        ipAddr = xdrs.xdr_decode_int();
        netmask = xdrs.xdr_decode_int();
    }
}
