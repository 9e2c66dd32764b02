/*
 * Returns an int result code followed by a counted list of BondPort2 entries, each of which
 * encodes and decodes its own fields after the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumBondPorts2Res implements XDRType, Serializable
{
    public int rc;

    public BondPort2[] bondPort;

    public EnumBondPorts2Res()
    {}

    public EnumBondPorts2Res(int rc, BondPort2[] bondPort)
    {
        this.rc = rc;
        this.bondPort = bondPort;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(rc);
        // bondPort must be non-null before encoding, since its length is written first; a
        // zero-length array sends just the result code and a 0.
        xdrs.xdr_encode_int(bondPort.length);
        for (int i = 0; i < bondPort.length; i++)
        {
            bondPort[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        rc = xdrs.xdr_decode_int();
        bondPort = new BondPort2[xdrs.xdr_decode_int()];
        for (int i = 0; i < bondPort.length; i++)
        {
            bondPort[i] = new BondPort2();
            bondPort[i].xdr_decode(xdrs);
        }
    }
}
