/*
 * Carries a request to remove bonded ports: an int handle followed by a counted list of BondPort2
 * entries that each encode and decode themselves.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveBondPorts2Args implements XDRType, Serializable
{
    public int handle;

    public BondPort2[] bondPort;

    /**
     * Leaves bondPort null, so a caller or xdr_decode must fill it before xdr_encode reads its
     * length.
     */
    public RemoveBondPorts2Args()
    {}

    public RemoveBondPorts2Args(int handle, BondPort2[] bondPort)
    {
        this.handle = handle;
        this.bondPort = bondPort;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(bondPort.length);
        for (int i = 0; i < bondPort.length; i++)
        {
            bondPort[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        bondPort = new BondPort2[xdrs.xdr_decode_int()];
        for (int i = 0; i < bondPort.length; i++)
        {
            bondPort[i] = new BondPort2();
            bondPort[i].xdr_decode(xdrs);
        }
    }
}
