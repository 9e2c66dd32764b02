/*
 * Request argument holding an int handle and the statistics version the caller supports. The
 * handle is written first and the version tag second. Decoding reads them in that order, with the
 * version going into a new SirGetStatisticVersion.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetStatisticArgs implements XDRType, Serializable
{
    public int handle;
    /**
     * Starts with a value of 0 unless set, since the no-arg SirGetStatisticVersion leaves value at
     * its default.
     */
    public SirGetStatisticVersion supportedVersion = new  SirGetStatisticVersion();

    public SirGetStatisticArgs()
    {
    }

    public SirGetStatisticArgs(int handle, SirGetStatisticVersion supportedVersion)
    {
        this.handle = handle;
        this.supportedVersion = supportedVersion;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        supportedVersion.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        supportedVersion = new  SirGetStatisticVersion();
        supportedVersion.xdr_decode(xdrs);
    }
}
