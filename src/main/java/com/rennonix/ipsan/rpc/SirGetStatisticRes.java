/*
 * Pairs an int return code with a SirGetStatistic reply. The code is written first and then the
 * tagged statistics union, and decoding follows the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetStatisticRes implements XDRType, Serializable
{
    public int retCode;
    public SirGetStatistic statistic = new  SirGetStatistic();

    public SirGetStatisticRes()
    {
    }

    public SirGetStatisticRes(int retCode, SirGetStatistic statistic)
    {
        this.retCode = retCode;
        this.statistic = statistic;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        statistic.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // The new SirGetStatistic reads its own version tag and decides from it whether a body
        // follows.
        statistic = new  SirGetStatistic();
        statistic.xdr_decode(xdrs);
    }
}
