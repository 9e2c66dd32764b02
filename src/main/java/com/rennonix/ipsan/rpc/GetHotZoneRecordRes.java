/*
 * Carries a status code and a list of HZRecord entries as one XDR reply; xdr_encode writes
 * msgCode, the record count, then each record, and xdr_decode reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHotZoneRecordRes implements XDRType, Serializable
{
    public int msgCode;

    public HZRecord[] hzRecord;

    public GetHotZoneRecordRes()
    {
    }

    public GetHotZoneRecordRes(int msgCode, HZRecord[] hzRecord)
    {
        this.msgCode = msgCode;
        this.hzRecord = hzRecord;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(hzRecord.length);
        for (int i = 0; i < hzRecord.length; i++)
            hzRecord[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        // With a count of 2, two records are read after msgCode; a count of 0 or a negative count
        // leaves hzRecord as an empty array, not null.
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
