/*
 * Describes one bonded port: a name string, four fixed 4-byte address fields and the
 * PhysicalNICPort entries it is built from. The enumeration result and the removal arguments use
 * it as an element type and call these methods on each entry in turn. Encode and decode walk the
 * fields in the same order and must stay matched.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BondPort2 implements XDRType, Serializable
{
    public String bondPort;

    public byte[] ipAddress;

    public byte[] netmask;

    public byte[] broadcast;

    public byte[] gateway;

    public PhysicalNICPort[] basePort;

    public BondPort2()
    {
        ipAddress = new byte[4];
        netmask = new byte[4];
        broadcast = new byte[4];
        gateway = new byte[4];
    }

    /**
     * Keeps the caller's arrays by reference, not copies, so later edits to them change this
     * object.
     */
    public BondPort2(String bondPort, byte[] ipAddress, byte[] netmask,
        byte[] broadcast, byte[] gateway, PhysicalNICPort[] basePort)
    {
        this.bondPort = bondPort;
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.broadcast = broadcast;
        this.gateway = gateway;
        this.basePort = basePort;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_string(bondPort);
        xdrs.xdr_encode_opaque(ipAddress, 4);
        xdrs.xdr_encode_opaque(netmask, 4);
        xdrs.xdr_encode_opaque(broadcast, 4);
        xdrs.xdr_encode_opaque(gateway, 4);
        xdrs.xdr_encode_int(basePort.length);
        for (int i = 0; i < basePort.length; i++)
        {
            basePort[i].xdr_encode(xdrs);
        }

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        bondPort = xdrs.xdr_decode_string();
        ipAddress = xdrs.xdr_decode_opaque(4);
        netmask = xdrs.xdr_decode_opaque(4);
        broadcast = xdrs.xdr_decode_opaque(4);
        gateway = xdrs.xdr_decode_opaque(4);
        // The array length comes straight from the stream; a count of zero yields an empty array
        // and no entries are read.
        basePort = new PhysicalNICPort[xdrs.xdr_decode_int()];
        for (int i = 0; i < basePort.length; i++)
        {
            basePort[i] = new PhysicalNICPort();
            basePort[i].xdr_decode(xdrs);
        }
    }

}
