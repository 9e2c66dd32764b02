/*
 * Encodes a versioned statistics payload as a tagged union: a SirGetStatisticVersion tag followed
 * by the body for that tag. Only tag 1 has a body, held in version1. For any other tag the encoded
 * form ends right after the tag.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetStatistic implements XDRType, Serializable
{
    public SirGetStatisticVersion resVersion;
    public SirGetStatisticVersion1 version1;

    public SirGetStatistic()
    {
        resVersion = new  SirGetStatisticVersion();
        version1 = new  SirGetStatisticVersion1();
    }

    public void xdr_encode(XDRStream xdrs)
    {
        resVersion.xdr_encode(xdrs);
        // With resVersion.value equal to 1 the version1 fields follow the tag. With a value such
        // as 2 the encoder stops after the tag.
        switch (resVersion.value)
        {
            case SirGetStatisticVersion.SIR_GET_STATISTIC_VERSION_1:
                version1.xdr_encode(xdrs);
                break;
            default:
                break;
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        resVersion = new  SirGetStatisticVersion();
        resVersion.xdr_decode(xdrs);
        switch (resVersion.value)
        {
            case SirGetStatisticVersion.SIR_GET_STATISTIC_VERSION_1:
                version1 = new  SirGetStatisticVersion1();
                version1.xdr_decode(xdrs);
                break;
            // For an unrecognised tag no body is read, and version1 keeps whatever object it held
            // before.
            default:
                break;
        }
    }
}
