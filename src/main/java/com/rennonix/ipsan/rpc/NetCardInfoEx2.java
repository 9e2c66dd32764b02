/*
 * Combines NetCardInfo2 and NetCardInfoEx: an opaque interface name, then address, netmask and
 * type as XDR ints. Encode and decode walk these four fields in the same sequence, and the name's
 * length prefix comes before the fixed-size ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetCardInfoEx2 implements XDRType, Serializable
{
    public byte[] name;
    public int ipAddr;
    public int netmask;
    public int type;

    public NetCardInfoEx2()
    {
    }

   public NetCardInfoEx2( byte[] name, int ipAddr, int netmask, int type )
    {
        this.name = name;
        this.ipAddr = ipAddr;
        this.netmask = netmask;
        this.type = type;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_opaque(name);
        xdrs.xdr_encode_int(ipAddr);
        xdrs.xdr_encode_int(netmask);
        xdrs.xdr_encode_int(type);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        name = xdrs.xdr_decode_opaque();
        ipAddr = xdrs.xdr_decode_int();
        netmask = xdrs.xdr_decode_int();
        type = xdrs.xdr_decode_int();
    }
}
