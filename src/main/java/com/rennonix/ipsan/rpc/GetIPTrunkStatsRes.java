/*
 * Pairs a status code with an array of IPTrunkStatsData; xdr_encode writes msgCode, the array
 * length, then each entry, and xdr_decode reads that same sequence to rebuild the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetIPTrunkStatsRes implements XDRType, Serializable
{
    public int msgCode;

    public IPTrunkStatsData[] statsData;

    public GetIPTrunkStatsRes()
    {
    }

    public GetIPTrunkStatsRes(int msgCode, IPTrunkStatsData[] statsData)
    {
        this.msgCode = msgCode;
        this.statsData = statsData;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(statsData.length);
        for (int i = 0; i < statsData.length; i++)
            statsData[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        // The count read here decides how many entries follow; 0 or a negative value gives an
        // empty statsData array rather than null.
        int count = xdrs.xdr_decode_int();
        ArrayList<IPTrunkStatsData> list = new ArrayList<IPTrunkStatsData>();
        for (int i = 0; i < count; i++)
        {
            IPTrunkStatsData item = new IPTrunkStatsData();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        statsData = list.toArray(new IPTrunkStatsData[list.size()]);
    }
}
