/*
 * Pairs a status code with an array of HZRecord entries; xdr_encode writes msgCode, the array
 * length and each record in turn, and xdr_decode rebuilds the array from that same layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHotZoneStatisticRes implements XDRType, Serializable
{
    public int msgCode;

    public HZRecord[] hzRecord;

    public GetHotZoneStatisticRes()
    {
    }

    public GetHotZoneStatisticRes(int msgCode, HZRecord[] hzRecord)
    {
        this.msgCode = msgCode;
        this.hzRecord = hzRecord;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        // hzRecord and each of its elements must be non-null when encoding, since the length and
        // each element's own xdr_encode are used directly.
        xdrs.xdr_encode_int(hzRecord.length);
        for (int i = 0; i < hzRecord.length; i++)
            hzRecord[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        int count = xdrs.xdr_decode_int();
        ArrayList<HZRecord> list = new ArrayList<HZRecord>();
        for (int i = 0; i < count; i++)
        {
            HZRecord item = new HZRecord();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        hzRecord = list.toArray(new HZRecord[list.size()]);
    }
}
