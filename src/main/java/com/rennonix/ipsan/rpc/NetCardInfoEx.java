/*
 * Extends the NetCardInfo layout with a trailing type int, so the XDR order is address, netmask,
 * type. Because the extra field comes last, the first two ints line up with NetCardInfo's layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetCardInfoEx implements XDRType, Serializable
{
    public int ipAddr;
    public int netmask;
    public int type;

    public NetCardInfoEx()
    {
    }

    public NetCardInfoEx( int ipAddr, int netmask, int type )
    {
        this.ipAddr = ipAddr;
        this.netmask = netmask;
        this.type = type;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(ipAddr);
        xdrs.xdr_encode_int(netmask);
        xdrs.xdr_encode_int(type);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        ipAddr = xdrs.xdr_decode_int();
        netmask = xdrs.xdr_decode_int();
        type = xdrs.xdr_decode_int();
    }
}
