/*
 * Carries a message code and an array of VDevRecord values as XDR, in one fixed order: the code,
 * the array count, then each record through its own xdr_encode or xdr_decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevStatsRes implements XDRType, Serializable
{
    public int        msgCode;
    public VDevRecord rec[];

    public GetVDevStatsRes()
    {
        // empty
    }

    public GetVDevStatsRes(int msgCode, VDevRecord[] rec)
    {
        this.msgCode = msgCode;
        this.rec = rec;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        // The count comes before the records so the decoder can size its array first; rec and
        // every element must be non-null here.
        _stream.xdr_encode_int(rec.length);
        for (int i = 0; i < rec.length; i++)
            rec[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        rec = new VDevRecord[_stream.xdr_decode_int()];
        for (int i = 0; i < rec.length; i++)
        {
            rec[i] = new VDevRecord();
            rec[i].xdr_decode(_stream);
        }

    }
}
