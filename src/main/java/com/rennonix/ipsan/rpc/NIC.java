/*
 * Describes one network card, with name bytes, a DHCP flag, a list of VirtualIP entries and an
 * MTU, and serialises it to and from XDR. Each VirtualIP element handles its own encoding, and
 * this class only frames the list with a count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NIC implements XDRType, Serializable
{
    public byte[] name;
    public int dhcp;
    public VirtualIP[] virtualIP;
    public int mtu;

    public NIC()
    {
    }

    public NIC( byte[] name, int dhcp, VirtualIP[] virtualIP, int mtu )
    {
        this.name = name;
        this.dhcp = dhcp;
        this.virtualIP = virtualIP;
        this.mtu = mtu;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_opaque(name);
        xdrs.xdr_encode_int(dhcp);
        // Writing the element count before the elements lets the decoder size its array; virtualIP
        // and every element in it must be non-null.
        xdrs.xdr_encode_int(virtualIP.length);
        for( int i=0 ; i<virtualIP.length ; i++ ) virtualIP[i].xdr_encode(xdrs);
        xdrs.xdr_encode_int(mtu);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        name = xdrs.xdr_decode_opaque();
        dhcp = xdrs.xdr_decode_int();
        virtualIP = new VirtualIP[ xdrs.xdr_decode_int() ];
        for( int i=0 ; i<virtualIP.length ; i++ )
        {
            virtualIP[i] = new VirtualIP();
            virtualIP[i].xdr_decode(xdrs);
        }
        // mtu follows the array, so decoding it is correct only after every VirtualIP has consumed
        // exactly its own bytes.
        mtu = xdrs.xdr_decode_int();
    }
}
